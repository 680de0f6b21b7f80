/*
 * Declares the contracts for a model-view-presenter layer over the booking features. Each feature
 * has three parts. A Model interface takes request inputs plus an MvpListener typed with the
 * result. A View interface has setters that receive that result. An abstract Presenter binds the
 * model and view through BasePresenter's two type parameters and declares the entry points. The
 * types line up: for example, CourseUserModel reports a MyCourseBean and
 * CourseUserView.setCourseViewlData accepts a MyCourseBean. Most results travel as raw String, so
 * those view setters receive unparsed text, and only a few use entity beans.
 */
package com.galsalia.didi.mvp.Contract;

import com.galsalia.didi.entity.CityInfoBean;
import com.galsalia.didi.entity.ConfirmReservationBean;
import com.galsalia.didi.entity.MyCourseBean;
import com.galsalia.didi.entity.ReservationTimeBean;
import com.galsalia.didi.entity.ReservationVenueBean;
import com.galsalia.didi.entity.ReservationVenueTime;
import com.galsalia.didi.entity.VerifyBean;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.mvp.base.BaseModel;
import com.galsalia.didi.mvp.base.BasePresenter;
import com.galsalia.didi.mvp.base.BaseView;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

/**
 * Members nested in an interface are implicitly public and static. The abstract presenter classes
 * below therefore need no enclosing instance and can be subclassed as DiDiContract.SomePresenter
 * from any package.
 */
public interface DiDiContract {

    /**
     * Unlike most models here, it reports a parsed VerifyBean, which is the type PhoneView.setData
     * accepts.
     */
    interface PhoneModel extends BaseModel {
        void loadDaily(String phone, MvpListener<VerifyBean> listener);
    }

    /**
     * Reports raw text, and the matching view setter also takes a String, so nothing in this
     * contract parses it.
     */
    interface HomePageModel extends BaseModel {
        //获取课程列表信息
        void geModeltHomeData(String cityId, MvpListener<String> listener);

    }

    /**
     * All seven filters, including page and sort, are Strings, so the caller formats numbers and
     * empty filters itself. BookingSearchModel repeats this list and appends a keyword.
     */
    interface BookingModel extends BaseModel {
        //获取课程列表信息
        void geBookingDataModel(String cityId, String date, String time, String venue, String type, String page, String sort, MvpListener<String> listener);

    }

    interface ExperienceModel extends BaseModel {
        //获取体验课列表信息
        void getExperienceDataModel(String userId, String venueId, String date, String time, MvpListener<String> listener);

    }

    /**
     * Takes three of the filters BookingModel uses, cityId, date and type, in that order.
     */
    interface HomeCourseModel extends BaseModel {
        //获取课程列表信息
        void getHomeCourseDataModel(String cityId, String date, String type, MvpListener<String> listener);

    }

    interface MineModel extends BaseModel {
        //获取个人中心信息
        void MineDataModel(String userId, MvpListener<String> listener);

    }

    /**
     * Its method has the same name and signature as MineModel's, so one class implementing both
     * interfaces would serve both through a single method body.
     */
    interface MessageUserModel extends BaseModel {
        //获取用户课程中消息信息
        void MineDataModel(String userId, MvpListener<String> listener);

    }

    /**
     * The endpoint URL and a key-value map of request fields are arguments rather than fixed
     * parameters, so the caller decides both the address and the field names sent.
     */
    interface CourseUserModel extends BaseModel {
        //获取用户课程信息
        void CourseDataModel(String url, Map<String, String> params, MvpListener<MyCourseBean> listener);

    }

    /**
     * Its three requests share the url-plus-map shape, but each carries its own listener type.
     * ReservationTimeView has one setter per type: time, venue and venue-time.
     */
    interface ReservationTimeModel extends BaseModel {
        //获取预约的时间列表信息
        void TimeDataModel(String url, Map<String, String> params, MvpListener<ReservationTimeBean> listener);

        //获取预约的地点列表信息
        void VenueDataModel(String url, Map<String, String> params, MvpListener<ReservationVenueBean> listener);

        //获取预约的详情地点时间
        void VenueTime(String url, Map<String, String> params, MvpListener<ReservationVenueTime> listener);
    }

    interface ReservationInformModel extends BaseModel {
        //预定试听课确认预答接口
        void Reservation(String url, Map<String, String> params, MvpListener<ConfirmReservationBean> listener);

        //预定试听课等待预答接口
        void WaitReservation(String url, Map<String, String> params, MvpListener<WaitReservationBean> listener);

    }

    interface ReservationStateModel extends BaseModel {
        //取消预约接口
        void CancelReservation(String url, Map<String, String> params, MvpListener<String> listener);

    }

    /**
     * Its two methods take identical parameter lists, each with its own String listener, and
     * ReservationFullView declares one setter for each.
     */
    interface ReservationFullModel extends BaseModel {
        //重新预约接口
        void AgainReservation(String url, Map<String, String> params, MvpListener<String> listener);

        //重新选择时间接口
        void ChoiceTime(String url, Map<String, String> params, MvpListener<String> listener);

    }

    interface SystemInformModel extends BaseModel {
        //获取系统通知数据
        void SystemInforDataModel(String userId, MvpListener<String> listener);
    }

    interface OrderFormModel extends BaseModel {
        //获取订单详情数据
        void getOrderDataModel(String orderId, MvpListener<String> listener);
    }

    /**
     * Looks up by city name and reports a typed CityInfoBean rather than text.
     */
    interface FindCityModel extends BaseModel {
        //获取查询城市列表数据
        void getFindCityModel(String cityName, MvpListener<CityInfoBean> listener);
    }

    /**
     * Declares two separate requests: placing an order from user, venue and date, and confirming
     * one identified by orderId together with a token and remark. Both answer with text.
     */
    interface PlaceAnOrderModel extends BaseModel {
        //预约列表下单接口
        void getPlaceOrderModel(String userId, String venueId, String date, MvpListener<String> listener);

        //预约列表确认下单接口
        void SureOrderInfoModer(String userId, String orderId, String token, String remark, MvpListener<String> listener);

    }

    /**
     * Mirrors PlaceAnOrderModel, with an extra time argument on placement and no remark on
     * confirmation. Its placement method shares the name getPlaceOrderModel but not the arity, so
     * a class implementing both would hold two overloads.
     */
    interface ExperiencePlaceAnOrderModel extends BaseModel {
        //预约列表下单接口
        void getPlaceOrderModel(String userId, String venueId, String date, String time, MvpListener<String> listener);

        //预约列表确认下单接口
        void SureExperienceOrderInfoModer(String userId, String orderId, String token, MvpListener<String> listener);

    }


    /**
     * Keeps BookingModel's filter order and adds keyword as the last String before the listener.
     */
    interface BookingSearchModel extends BaseModel {
        //预约搜索课程信息
        void geBookingSearchDataModel(String cityId, String date, String time, String venue, String type, String page, String sort, String keyword, MvpListener<String> listener);

    }

    /**
     * The token travels as a plain String argument alongside the three ids.
     */
    interface ClassDetailsModel extends BaseModel {
        //获取详情按课程Id拿数据
        void getClassDetailsModel(String userId, String levelId, String experienceId, String token, MvpListener<String> listener);

    }


    interface PhoneView extends BaseView {

        /**
         * Takes the same VerifyBean type that PhoneModel.loadDaily's listener carries.
         */
        void setData(VerifyBean data);

    }

    interface HomePageView extends BaseView {
        //获取课程列表信息
        void setViewlData(String data);

        /**
         * Takes no argument, so no detail about the failure can travel through it.
         */
        void loadViewFail();

    }

    //获取课程列表详情底部信息
    interface HomeCourseview extends BaseView {
        //获取课程列表信息
        void setHomeCourseViewlData(String data);
    }

    //获取课程列表详情底部信息
    interface BookingView extends BaseView {
        //获取课程列表信息
        void setBookingViewlData(String data);
    }

    //获取添加课程体验列表信息
    interface ExperienceView extends BaseView {
        //获取添加课程体验列表信息
        void setViewlData(String data);

    }

    //获取个人中心信息
    interface MineView extends BaseView {
        //信息接口数据
        void setMineViewlData(String data);

    }

    //获取用户课程Message界面信息
    interface MessageUserView extends BaseView {
        //信息接口数据
        void setMineViewlData(String data);

        /**
         * Unlike HomePageView.loadViewFail, this failure callback carries a String.
         */
        void setMineViewFaid(String data);
    }

    //获取用户课程信息
    interface CourseUserView extends BaseView {
        //接口数据
        void setCourseViewlData(MyCourseBean data);

        /**
         * Receives a message String; it is the only failure setter declared for course data.
         */
        void setFaildLayout(String message);
    }

    //获取预约的时间列表信息
    interface ReservationTimeView extends BaseView {
        //信息地点数据
        void setVenueViewData(ReservationVenueBean data);

        //信息时间数据
        void setTimeViewlData(ReservationTimeBean data);

        //获取预约的详情地点时间
        void setVenueViewTimen(ReservationVenueTime data);


    }

    /**
     * Has two setters, one per ReservationInformModel request, each taking that request's bean
     * type.
     */
    interface ReservationView extends BaseView {
        //预定试听课确认预答接口
        void setReservationView(ConfirmReservationBean data);

        //预定试听课等待预答接口
        void setWaitReservationView(WaitReservationBean data);

    }

    interface ReservationStateView extends BaseView {
        //接口数据
        void setCancelReservationView(String data);

    }

    interface ReservationFullView extends BaseView {
        //重新预约接口
        void setAgainReservationView(String data);
        //重新选择时间接口
        void setChoiceTimeView(String data);

    }

    interface SystemInforView extends BaseView {
        //获取系统通知数据
        void setSystemInforlData(String data);
    }

    //获取订单显示界面详情
    interface OrderFormView extends BaseView {
        //获取订单详情数据
        void setOrderData(String data);
    }

    //获取查询城市可预约体验课列表信息
    interface FindCityView extends BaseView {
        //获取查询城市可预约体验课列表信息
        void seFindCityData(CityInfoBean data);
    }

    //获取预约列表下单
    interface PlaceAnOrderView extends BaseView {
        //预约列表下单接口
        void sePlaceOrderData(String data);

        //预约列表确认下单接口
        void setSureOrderInfoData(String data);

    }

    //获取预约列表下单
    interface ExperiencePlaceAnOrderView extends BaseView {
        //预约列表下单接口
        void sePlaceOrderData(String data);

        //预约列表确认下单接口
        void setSureExperienceOrderInfoData(String data);

    }

    //获取详情页数据
    interface ClassDetailsView extends BaseView {
        //获取课程列表信息
        void setClassData(String data);
    }

    //获取查询搜索课程可预约体验课列表信息
    interface BookingSearchView extends BaseView {
        //获取查询搜索课程可预约体验课列表信息
        void setBookingSearchhViewlData(String data);
    }

    /**
     * The type arguments tie this presenter to PhoneModel and PhoneView, and a concrete subclass
     * supplies loadData.
     */
    abstract class PhonePresenter extends BasePresenter<PhoneModel, PhoneView> {

        /**
         * Takes only the phone number; its typed result matches what PhoneView.setData accepts.
         */
        public abstract void loadData(String phone);
    }

    //主页搜索课程信息
    abstract class HomePageePresenter extends BasePresenter<HomePageModel, HomePageView> {

        public abstract void getHomePre(String cityId);
    }

    //预约搜索课程信息
    abstract class BooklingPresenter extends BasePresenter<BookingModel, BookingView> {

        /**
         * Its parameters match BookingModel.geBookingDataModel one for one and in the same order,
         * minus the listener.
         */
        public abstract void getBookingPre(String cityId, String date, String time, String venue, String type, String page, String sort);
    }

    //主页搜索课程底部信息
    abstract class HomeCoursePresenter extends BasePresenter<HomeCourseModel, HomeCourseview> {

        /**
         * Shares its name with BooklingPresenter.getBookingPre but takes three arguments. Because
         * the two sit in different classes, they do not overload each other.
         */
        public abstract void getBookingPre(String cityId, String date, String type);
    }

    //获取添加课程体验信息
    abstract class ExperiencePresenter extends BasePresenter<ExperienceModel, ExperienceView> {
        public abstract void getExpriencePre(String cityId, String levelName, String experienceName, String venueName);
    }

    //获取个人中心数据
    abstract class MinePresenter extends BasePresenter<MineModel, MineView> {
        public abstract void getMineUserInfoPre(String userId);
    }

    //获取用户课程Message界面数据
    abstract class MessageUserPresenter extends BasePresenter<MessageUserModel, MessageUserView> {
        /**
         * Has the same name and parameter as MinePresenter's entry point; the two differ only in
         * the model and view types bound above.
         */
        public abstract void getMineUserInfoPre(String userId);
    }

    //获取用户课程的数据
    abstract class CourseUserPresenter extends BasePresenter<CourseUserModel, CourseUserView> {
        /**
         * Passes the caller's URL and map through, matching CourseUserModel's shape without the
         * listener.
         */
        public abstract void getCourseUserInfoPre(String url, Map<String, String> params);
    }

    //获取预约时间的数据
    abstract class ReservationTimePresenter extends BasePresenter<ReservationTimeModel, ReservationTimeView> {
        /**
         * Each of these three entry points has a counterpart in ReservationTimeModel and a result
         * setter in ReservationTimeView.
         */
        public abstract void getReservationTimeInfoPre(String url, Map<String, String> params);

        public abstract void getReservationVenueInfoPre(String url, Map<String, String> params);

        public abstract void getVenueViewTime(String url, Map<String, String> params);
    }

    //获取预约时间的数据
    abstract class ReservationViewPresenter extends BasePresenter<ReservationInformModel, ReservationView> {
        /**
         * Pairs with ReservationInformModel.Reservation, and the method below pairs with
         * WaitReservation.
         */
        public abstract void getReservationView(String url, Map<String, String> params);

        public abstract void getWaitReservationView(String url, Map<String, String> params);

    }

    //获取预约的按钮数据
    abstract class ReservationStateViewPresenter extends BasePresenter<ReservationStateModel, ReservationStateView> {
        public abstract void getCancelReservationView(String url, Map<String, String> params);

    }

    //获取预约的按钮数据
    abstract class ReservationFullViewPresenter extends BasePresenter<ReservationFullModel, ReservationFullView> {
        //重新预约接口
        public abstract void getAgainReservationView(String url, Map<String, String> params);

        //重新选择时间接口
        public abstract void getChoiceTimeView(String url, Map<String, String> params);

    }

    //获取系统通知的数据
    abstract class SystemInforPresenter extends BasePresenter<SystemInformModel, SystemInforView> {
        public abstract void getSystemInforPre(String userId);
    }

    //获取订单详情的数据
    abstract class OrderFormPresenter extends BasePresenter<OrderFormModel, OrderFormView> {
        public abstract void getOrderFormPre(String city);
    }

    //查询城市可预约课程的数据
    abstract class FindCityPresenter extends BasePresenter<FindCityModel, FindCityView> {
        /**
         * Takes the city name that FindCityModel looks up.
         */
        public abstract void getFindCityPre(String city);
    }

    //预约列表下单接口
    abstract class PlaceAnOrderPresenter extends BasePresenter<PlaceAnOrderModel, PlaceAnOrderView> {
        public abstract void getPlaceOrderyPre(String userId, String venueId, String date);

        /**
         * Takes four Strings, as SureOrderInfoModer does before its listener. The view's matching
         * setter is setSureOrderInfoData.
         */
        public abstract void getSureOrderInfo(String userId, String orderId, String token, String calledOut);

    }

    //预约列表下单接口
    abstract class ExperiencePlaceAnOrderPresenter extends BasePresenter<ExperiencePlaceAnOrderModel, ExperiencePlaceAnOrderView> {
        public abstract void getPlaceOrderyPre(String userId, String venueId, String date, String time);

        /**
         * Unlike PlaceAnOrderPresenter's confirm step, it takes no fourth argument, just as the
         * experience model's confirmation has no remark.
         */
        public abstract void getSureExperienceOrderInfo(String userId, String orderId, String token);

    }

    //查询搜索课程可预约课程的数据
    abstract class BooklingSearchPresenter extends BasePresenter<BookingSearchModel, BookingSearchView> {
        /**
         * The keyword comes last, after the seven filters shared with BooklingPresenter.
         */
        public abstract void getBookingSearchPre(String cityId, String date, String time, String venue, String type, String page, String sort, String keyword);
    }

    //查询详情可预约课程的数据
    abstract class ClassDetailsPresenter extends BasePresenter<ClassDetailsModel, ClassDetailsView> {
        /**
         * The token is passed with the three ids, matching ClassDetailsModel.getClassDetailsModel.
         */
        public abstract void getClassPre(String userId, String levelId, String experienceId, String token);
    }
}
