package app.data.remote;

import com.eltalix.maotai.model.alarm.AlarmListDetailModel;
import com.eltalix.maotai.model.alarm.AlarmStationAlarmLevel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.eltalix.maotai.model.message.MessageDetailModel;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.model.monitor.MonitorTotalModel;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.eltalix.maotai.model.weather.WeatherTotalModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

import net.talretra.framework.rx.response.CernoHttpCommonResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 数据总入口
 */
public interface ApiService {



    /**
     * 提交工单状态
     * cmdConfirmState
     */
    @POST("api/v2/energyStation/cmdConfirmState")
    Observable<CernoHttpCommonResponse<Object>> cmdConfirmState(@QueryMap TreeMap<String, Object> params);

    /**
     * 获取天气信息
     * queryCurrentAndRecentWeather
     */
    @GET("api/v2/gis/queryCurrentAndRecentWeather")
    Observable<CernoHttpCommonResponse<WeatherTotalModel>> queryCurrentAndRecentWeather();

    /**
     * 消息详情
     * detailAndUpdateState/{id}
     */
    @GET("api/v2/message/detailAndUpdateState/{id}")
    Observable<CernoHttpCommonResponse<MessageDetailModel>> detailAndUpdateState(@Path("id") String id);


    /**
     * 消息列表
     * list
     */
    @POST("api/v2/message/list")
    Observable<CernoHttpCommonResponse<MessageModel>> messageList(@Body RequestBody params);

    /**
     * 实时功率列表
     * monitor/station
     */
    @GET("api/v2/gis/monitor/station")
    Observable<CernoHttpCommonResponse<List<HomeEnergyModel>>> monitorStation(@QueryMap TreeMap<String, Object> params);

    /**
     * 报警name列表
     * listAlarmName
     */
    @GET("api/v2/energyStation/listAlarmName")
    Observable<CernoHttpCommonResponse<List<String>>> listAlarmName(@QueryMap TreeMap<String, Object> params);

    /**
     * 报警分类
     */
    @GET("api/v2/energyStation/listEnergyStationAlarmLevels")
    Observable<CernoHttpCommonResponse<AlarmStationAlarmLevel>> listEnergyStationAlarmLevels(@QueryMap TreeMap<String, Object> params);

    /**
     * 告警详情 listEnergyStationAlarmMsg
     * listEnergyStationAlarmMsg
     */
    @GET("api/v2/energyStation/listEnergyStationAlarmMsg")
    Observable<CernoHttpCommonResponse<AlarmListDetailModel>> listEnergyStationAlarmMsg(@QueryMap TreeMap<String, Object> params);

    /**
     * 摄像头列表
     * listStationVideo
     */
    @GET("api/v2/energyStation/listStationVideo")
    Observable<CernoHttpCommonResponse<List<MonitorTotalModel>>> listStationVideo();


    /**
     * 登录
     * loginApp
     */
    @POST("api/v2/login/loginApp")
    Observable<CernoHttpCommonResponse<LoginResponseModel>> loginApp(@Body RequestBody params);

    /**
     * 退出登录
     * logout
     */
    @GET("api/v2/login/logout")
    Observable<CernoHttpCommonResponse<Object>> logout();


    /**
     * 修改密码
     * passwd
     */
    @POST("api/v2/userinfo/modifyPasswd")
    Observable<CernoHttpCommonResponse<Object>> modifyPasswd(@Body RequestBody params);


    /**
     * 首页搜索
     * search
     */
    @POST("api/v2/gis/search")
    Observable<CernoHttpCommonResponse<HomeSearchModel>> search(@Body RequestBody params);


    /**
     * 一键已读 updateMsgStateAll
     * updateMsgStateAll
     */
    @POST("api/v2/message/updateMsgStateAll")
    Observable<CernoHttpCommonResponse<Object>> updateMsgStateAll(@Body RequestBody params);

}
