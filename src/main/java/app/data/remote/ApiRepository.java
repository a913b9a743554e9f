/*
 * Builds one Retrofit client whose Gson adapters and JSON converter shape every ApiService call,
 * and exposes one method per endpoint that unwraps the CernoHttpCommonResponse envelope into what
 * callers use. Each method calls the matching ApiService method and maps the emitted envelope.
 * Most return getResult(), status-only calls return getErrDesc() or true, and the two paged lists
 * are copied into an AppList with a total count. Non-OK replies never reach these map functions,
 * because JsonConverterFactory throws for them and the Observable ends in onError instead.
 * getInstance() shares one repository, and getToken() prefers the token saved in AppPrefs.
 */
package app.data.remote;

import android.text.TextUtils;

import com.eltalix.maotai.model.AppList;
import com.eltalix.maotai.model.alarm.AlarmListDetailModel;
import com.eltalix.maotai.model.alarm.AlarmStationAlarmLevel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.eltalix.maotai.model.message.MessageDetailModel;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.model.monitor.MonitorTotalModel;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.eltalix.maotai.model.weather.WeatherTotalModel;

import app.prefs.AppPrefs;

import app.http.BaseApiRepository;

import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import net.talretra.framework.rx.response.CernoHttpCommonResponse;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络接口仓库
 */

public class ApiRepository extends BaseApiRepository {

    /**
     * Null until the first getInstance() call creates it; being public and non-final, other code
     * can also replace it.
     */
    public static ApiRepository instance = null;

    /**
     * Retrofit-generated implementation of ApiService, built once in the constructor; every
     * endpoint method of this class goes through it.
     */
    public ApiService apiService;

    public ApiRepository() {
        // The base URL comes from the system property maotai.api.url when set, otherwise from the
        // fixed default. Relative paths in ApiService such as api/v2/login/loginApp resolve
        // against it, so it must end with a slash or Retrofit rejects it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("maotai.api.url", "https://www.api-server.example/"))
                .client(getOkHttpClient());
        // 注册类型适配器
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Adapters from BaseApiRepository replace Gson's default handling of values declared as
        // Boolean, boolean, Number and String, for every model this client reads or writes.
        gsonBuilder.registerTypeAdapter(Boolean.class, BaseApiRepository.booleanAdapter);
        gsonBuilder.registerTypeAdapter(boolean.class, BaseApiRepository.booleanAdapter);
        gsonBuilder.registerTypeAdapter(Number.class, BaseApiRepository.numberAdapter);
        gsonBuilder.registerTypeAdapter(String.class, BaseApiRepository.stringAdapter);
        // Lenient mode lets this Gson accept JSON that strict parsing rejects;
        // JsonConverterFactory creates its readers and writers from this same instance, so they
        // inherit the setting.
        gsonBuilder.setLenient();
        // JsonConverterFactory is the only converter, so it handles every body. The RxJava2
        // adapter makes each ApiService method return an Observable that performs the HTTP call
        // when subscribed.
        Retrofit retrofit = builder
                .addConverterFactory(JsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Creates the repository on the first call and returns that same object afterwards, so the
     * Retrofit client and its Gson are built once.
     */
    public static ApiRepository getInstance() {
        if (null == instance) {
            instance = new ApiRepository();
        }
        return instance;
    }

    @Override
    public String getToken() {
        // A token saved under login_token takes priority. A null or empty saved value, including
        // the empty default when the key is absent, falls through to the base class's token.
        String savedToken = AppPrefs.getInstance().getString("login_token", "");
        if (!TextUtils.isEmpty(savedToken)) {
            return savedToken;
        }
        return super.getToken();
    }


    /**
     * 提交工单状态
     */
    public Observable<String> confirmStationState(TreeMap<String, Object> params) {
        // Emits the server's errDesc text rather than a result, because this envelope carries no
        // typed payload.
        Observable<CernoHttpCommonResponse<Object>> observable = apiService.cmdConfirmState(params);
        return observable.map(new Function<CernoHttpCommonResponse<Object>, String>() {
            @Override
            public String apply(CernoHttpCommonResponse<Object> response) throws Exception {
                return response.getErrDesc();
            }
        });
    }

    /**
     * 获取天气信息
     */
    public Observable<WeatherTotalModel> getWeather() {
        // The converter rewrites a missing result as an empty JSON object before parsing, so a
        // successful reply with no weather data is not passed on as a null result.
        Observable<CernoHttpCommonResponse<WeatherTotalModel>> observable = apiService.queryCurrentAndRecentWeather();
        return observable.map(new Function<CernoHttpCommonResponse<WeatherTotalModel>, WeatherTotalModel>() {
            @Override
            public WeatherTotalModel apply(CernoHttpCommonResponse<WeatherTotalModel> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 消息详情
     */
    public Observable<MessageDetailModel> getMessageDetail(String id) {
        // The id replaces the {id} segment of the request path, and Retrofit URL-encodes it.
        Observable<CernoHttpCommonResponse<MessageDetailModel>> observable = apiService.detailAndUpdateState(id);
        return observable.map(new Function<CernoHttpCommonResponse<MessageDetailModel>, MessageDetailModel>() {
            @Override
            public MessageDetailModel apply(CernoHttpCommonResponse<MessageDetailModel> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 消息列表
     */
    public Observable<AppList<MessageModel.ResultBean>> getMessageList(RequestBody params) {
        Observable<CernoHttpCommonResponse<MessageModel>> observable = apiService.messageList(params);
        return observable.map(new Function<CernoHttpCommonResponse<MessageModel>, AppList<MessageModel.ResultBean>>() {
            @Override
            public AppList<MessageModel.ResultBean> apply(CernoHttpCommonResponse<MessageModel> response) throws Exception {
                // Copies the page contents, the total count across all pages and the unread count
                // into one AppList. For example, a page of 10 messages out of 37 with 4 unread
                // gives list size 10, totalRow 37 and banner 4.
                AppList<MessageModel.ResultBean> appList = new AppList<>();
                appList.setList(response.getResult().getResult());
                appList.setTotalRow(response.getResult().getTotalElements());
                appList.setBanner(response.getResult().getUnReadNum());
                return appList;
            }

        });
    }


    /**
     * 实时功率列表
     */
    public Observable<List<HomeEnergyModel>> getEnergyStations(TreeMap<String, Object> params) {
        // The query map is sent as URL query parameters; because it is a TreeMap, keys go out in
        // sorted order.
        Observable<CernoHttpCommonResponse<List<HomeEnergyModel>>> observable = apiService.monitorStation(params);
        return observable.map(new Function<CernoHttpCommonResponse<List<HomeEnergyModel>>, List<HomeEnergyModel>>() {
            @Override
            public List<HomeEnergyModel> apply(CernoHttpCommonResponse<List<HomeEnergyModel>> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 报警name列表
     */
    public Observable<List<String>> getAlarmNames(TreeMap<String, Object> params) {
        Observable<CernoHttpCommonResponse<List<String>>> observable = apiService.listAlarmName(params);
        return observable.map(new Function<CernoHttpCommonResponse<List<String>>, List<String>>() {
            @Override
            public List<String> apply(CernoHttpCommonResponse<List<String>> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 报警分类
     */
    public Observable<AlarmStationAlarmLevel> getAlarmLevel(TreeMap<String, Object> params) {
        Observable<CernoHttpCommonResponse<AlarmStationAlarmLevel>> observable = apiService.listEnergyStationAlarmLevels(params);
        return observable.map(new Function<CernoHttpCommonResponse<AlarmStationAlarmLevel>, AlarmStationAlarmLevel>() {
            @Override
            public AlarmStationAlarmLevel apply(CernoHttpCommonResponse<AlarmStationAlarmLevel> response) throws Exception {
                return response.getResult();
            }
        });
    }

    /**
     * 告警列表
     */
    public Observable<AppList<AlarmListDetailModel.ResultBean>> getAlarmList(TreeMap<String, Object> params) {
        Observable<CernoHttpCommonResponse<AlarmListDetailModel>> observable = apiService.listEnergyStationAlarmMsg(params);
        return observable.map(new Function<CernoHttpCommonResponse<AlarmListDetailModel>, AppList<AlarmListDetailModel.ResultBean>>() {
            @Override
            public AppList<AlarmListDetailModel.ResultBean> apply(CernoHttpCommonResponse<AlarmListDetailModel> response) throws Exception {
                // Uses the same paging copy as getMessageList but sets no banner, because this
                // reply has no unread count.
                AppList<AlarmListDetailModel.ResultBean> appList = new AppList<>();
                appList.setList(response.getResult().getResult());
                appList.setTotalRow(response.getResult().getTotalElements());
                return appList;
            }
        });
    }


    /**
     * 视频列表
     */
    public Observable<List<MonitorTotalModel>> getVideoMonitors() {
        Observable<CernoHttpCommonResponse<List<MonitorTotalModel>>> observable = apiService.listStationVideo();
        return observable.map(new Function<CernoHttpCommonResponse<List<MonitorTotalModel>>, List<MonitorTotalModel>>() {
            @Override
            public List<MonitorTotalModel> apply(CernoHttpCommonResponse<List<MonitorTotalModel>> response) throws Exception {
                // Removes, in place, every station whose video list is null or empty, then returns
                // that same list. For example, stations holding 2, 0 and null videos emit only the
                // first. Removing through the iterator avoids the ConcurrentModificationException
                // that list removal during iteration would raise.
                for (Iterator<MonitorTotalModel> iterator = response.getResult().iterator(); iterator.hasNext(); ) {
                    MonitorTotalModel value = iterator.next();
                    if (value.getVideoList() == null || value.getVideoList().size() == 0) {
                        iterator.remove();
                    }
                }
                return response.getResult();
            }
        });
    }


    /**
     * 登录
     */
    public Observable<LoginResponseModel> login(RequestBody params) {
        // Stores nothing. getToken() keeps returning the base class's token until a value is saved
        // under login_token in AppPrefs.
        Observable<CernoHttpCommonResponse<LoginResponseModel>> observable = apiService.loginApp(params);
        return observable.map(new Function<CernoHttpCommonResponse<LoginResponseModel>, LoginResponseModel>() {
            @Override
            public LoginResponseModel apply(CernoHttpCommonResponse<LoginResponseModel> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 退出登录
     */
    public Observable<String> logout() {
        // Like confirmStationState, this emits only errDesc; it does not clear the saved
        // login_token.
        Observable<CernoHttpCommonResponse<Object>> observable = apiService.logout();
        return observable.map(new Function<CernoHttpCommonResponse<Object>, String>() {
            @Override
            public String apply(CernoHttpCommonResponse<Object> response) throws Exception {
                return response.getErrDesc();
            }
        });
    }


    /**
     * 修改密码
     */
    public Observable<String> modifyPassword(RequestBody params) {
        // The caller builds the request body; only the reply's errDesc is kept.
        Observable<CernoHttpCommonResponse<Object>> observable = apiService.modifyPasswd(params);
        return observable.map(new Function<CernoHttpCommonResponse<Object>, String>() {
            @Override
            public String apply(CernoHttpCommonResponse<Object> response) throws Exception {
                return response.getErrDesc();
            }
        });
    }

    /**
     * 首页搜索
     */
    public Observable<HomeSearchModel> searchHome(RequestBody params) {
        // The search criteria travel as a JSON body in a POST, not as query parameters.
        Observable<CernoHttpCommonResponse<HomeSearchModel>> observable = apiService.search(params);
        return observable.map(new Function<CernoHttpCommonResponse<HomeSearchModel>, HomeSearchModel>() {
            @Override
            public HomeSearchModel apply(CernoHttpCommonResponse<HomeSearchModel> response) throws Exception {
                return response.getResult();
            }
        });
    }


    /**
     * 一键已读
     */
    public Observable<Boolean> markAllMessagesRead(RequestBody params) {
        Observable<CernoHttpCommonResponse<Object>> observable = apiService.updateMsgStateAll(params);
        return observable.map(new Function<CernoHttpCommonResponse<Object>, Boolean>() {
            @Override
            public Boolean apply(CernoHttpCommonResponse<Object> response) throws Exception {
                // Emits true for each successful reply. A failed reply never gets here because the
                // converter throws, so false is never emitted and failure arrives only through
                // onError.
                return true;
            }
        });
    }
}
