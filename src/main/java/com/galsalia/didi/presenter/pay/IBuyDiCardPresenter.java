package com.galsalia.didi.presenter.pay;

/*
*
*  购卡页面p层、的方法的接口
* */
interface IBuyDiCardPresenter {

    //生成订单的方法
    void createOrder(String trim, String isUserBalance, String z_price, String price);

}
