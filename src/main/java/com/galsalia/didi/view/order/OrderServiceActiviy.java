/*
 * Static screen that shows activity_order_service and wires its back button through
 * BaseActivity.setImageButton. It loads no data and keeps no state.
 */
package com.galsalia.didi.view.order;

import android.os.Bundle;
import android.widget.ImageButton;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;

public class OrderServiceActiviy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service);
        ImageButton ibback = (ImageButton) findViewById(R.id.ib_back);
        setImageButton(ibback);
    }
}
