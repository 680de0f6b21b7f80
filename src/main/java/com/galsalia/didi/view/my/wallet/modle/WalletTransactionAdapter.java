/*
 * Binds wallet transaction records into RecyclerView rows. Each row shows a signed, coloured
 * amount, the deal time, and a title chosen from the record's classify code. The constructor
 * stores the caller's list reference, and both the item count and binding read from it, so a null
 * list shows no rows. Row views are inflated from item_wallet_transaction, and the nested holder
 * looks up its three text views once per row.
 */
package com.galsalia.didi.view.my.wallet.modle;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.view.my.wallet.present.TransactionDetailBean;

import java.util.List;

public class WalletTransactionAdapter extends BaseAdapter<TransactionDetailBean.ResultBean.TransactionBean,
        WalletTransactionAdapter.ViewHolder> {

    private Context context;
    private List<TransactionDetailBean.ResultBean.TransactionBean> result;

    public WalletTransactionAdapter(Context context, List<TransactionDetailBean.ResultBean.TransactionBean> result) {
        this.context = context;
        this.result = result;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built before data arrives renders empty
        // rather than throwing.
        return result == null ? 0 : result.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root layout params of the item layout are not
        // applied from a parent here.
        ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.item_wallet_transaction, null));
        return viewHolder;
    }

    //transaction	账目 1加，其余为减
    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {

        // Only "1" is a credit, shown in orange with "+". Every other value is shown as a debit in
        // dark text with "-". For example, price "12.00" with transaction "1" reads "+12.00", and
        // with "2" reads "-12.00".
        if (result.get(position).getTransaction().equals("1")) {
            holder.tvMoney.setText("+" + result.get(position).getPrice());
            holder.tvMoney.setTextColor(Color.parseColor("#ff9f1c"));
        } else {
            holder.tvMoney.setText("-" + result.get(position).getPrice());
            holder.tvMoney.setTextColor(Color.parseColor("#011627"));
        }
        holder.tvTime.setText(result.get(position).getDeal_time());
        //  "classify":"1",                 //交易类型 1充值，2提现，3领取红包，4余额支付，5余额退款

        switch (result.get(position).getClassify()) {
            case "1":
                holder.tv_tittl.setText("充值");
                break;
            case "2":
                holder.tv_tittl.setText("提现");
                break;
            case "3":
                holder.tv_tittl.setText("领取红包");
                break;
            case "4":
                holder.tv_tittl.setText("余额支付");
                break;
            case "5":
                holder.tv_tittl.setText("余额退款");
                break;
            default:
                break;
        }
    }

    /**
     * Caches the time, amount and title views so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tv_tittl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_wal_time);
            tvMoney = itemView.findViewById(R.id.tv_wal_money);
            tv_tittl = itemView.findViewById(R.id.tv_tittl);
        }
    }
}
