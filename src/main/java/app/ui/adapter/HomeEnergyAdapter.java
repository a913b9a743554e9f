/*
 * Builds the home screen list from mixed items: station rows, a weather row, a row with monitor
 * and alarm buttons, and an empty row. convert picks the binder by view type and casts the item to
 * that type's model, so each item's type must match its class. Button clicks go to an
 * EnergyClickListener set by the caller. Station rows show a spinning inner image and an animated
 * liquid image, and the weather row fills five fixed day slots.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.maotai.R;
import com.eltalix.maotai.model.energy.HomeEnergyButtonModel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.energy.HomeEnergyWeatherModel;
import com.eltalix.maotai.model.weather.WeatherTotalModel;

import java.util.List;

import app.date.DateUtils;
import app.date.WeekUtils;
import app.ui.listener.EnergyClickListener;
import app.util.Logger;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;

public class HomeEnergyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HomeEnergyAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 0 to 2 are bound in convert. Type 3 has a layout but no binding, so empty rows show that
        // layout unchanged.
        addItemType(0, R.layout.item_energt_station_layout);
        addItemType(1, R.layout.item_energt_weather_layout);
        addItemType(2, R.layout.item_energy_button_layout);
        addItemType(3, R.layout.item_energy_empty_layout);
    }

    /**
     * This may stay null. The handlers read it at click time, so a listener set after binding
     * still gets clicks.
     */
    public EnergyClickListener buttonListener;

    public void setButtonListener(EnergyClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Every button-row bind overwrites this field, so it holds the card of the most recently bound
     * button row, or null before any such bind.
     */
    public ConstraintLayout cardLayout;

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity itemData) {
        switch (helper.getItemViewType()) {
            case 0:
                bindStationItem(helper, (HomeEnergyModel) itemData);
                break;
            case 1:
                bindWeatherItem(helper, (HomeEnergyWeatherModel) itemData);
                break;
            case 2:
                bindButtonItem(helper, (HomeEnergyButtonModel) itemData);
                break;
        }
    }

    public final void bindButtonItem(BaseViewHolder helper, HomeEnergyButtonModel item) {
        // Fresh click listeners are attached on each bind, replacing any left from the holder's
        // earlier use.
        cardLayout = helper.getView(R.id.card_view);

        RelativeLayout monitorLayout = helper.getView(R.id.monitorLayout);
        RelativeLayout alarmLayout = helper.getView(R.id.alarmLayout);

        monitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buttonListener!=null){
                    buttonListener.onMonitorClick();
                }
            }
        });

        alarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buttonListener!=null){
                    buttonListener.onAlarmClick();
                }
            }
        });
    }

    public void bindStationItem(BaseViewHolder helper, HomeEnergyModel item) {
        ImageView circleLiquidLevelImg = helper.getView(R.id.circleLiquidLevelImg);
        ImageView animateImg = helper.getView(R.id.animateImg);
        animateImg.setImageResource(item.getInnerBg());

        // Rotation runs only for running stations, and the linear interpolator keeps the speed
        // constant; a stopped station's row stops it.
        if (item.isStationRun()) {
            LinearInterpolator lin = new LinearInterpolator();
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_center);
            operatingAnim.setInterpolator(lin);
            animateImg.startAnimation(operatingAnim);
        } else {
            // Clearing is needed because a recycled holder may still carry the spin from a running
            // station.
            animateImg.clearAnimation();
        }

        TextView temperatureTxt = helper.getView(R.id.temperatureTxt);
        boolean tempNormal = item.isTempNormal();
        // The text turns #FF4C52 when the temperature is flagged abnormal and is translucent white
        // otherwise.
        temperatureTxt.setTextColor(Color.parseColor(!tempNormal ? "#FF4C52" : "#4dFFFFFF"));
        temperatureTxt.setText(item.getPrimaryTemp());
        helper.setText(R.id.numberTxt, item.getStationName());

        // The liquid background is an animated PNG, streamed from its resource.
        ResourceStreamLoader liquidLoader = new ResourceStreamLoader(mContext, item.getLiquidBg());
        // A new loader and drawable are built on every bind from the liquid resource the model
        // names.
        APNGDrawable liquidDrawable = new APNGDrawable(liquidLoader);
        circleLiquidLevelImg.setImageDrawable(liquidDrawable);
    }

    public final void bindWeatherItem(BaseViewHolder helper, HomeEnergyWeatherModel item) {

        List<WeatherTotalModel.RecentWeatherBean> totalWeatherList = item.getTotalWeatherList();

        Logger.log("weatherLayout = " + (totalWeatherList == null));
        ConstraintLayout todayLayout = helper.getView(R.id.todayLayout);

        // The three arrays are parallel, with one slot per day indexed by the same i. The weather
        // list must be non-null and hold at most five days, or the loop fails.
        TextView[] weekDayTxts = new TextView[]{helper.getView(R.id.weekDay1Txt)
                , helper.getView(R.id.weekDay2Txt)
                , helper.getView(R.id.weekDay3Txt)
                , helper.getView(R.id.weekDay4Txt)
                , helper.getView(R.id.weekDay5Txt)};

        ImageView[] weatherImgs = new ImageView[]{helper.getView(R.id.weather1Img)
                , helper.getView(R.id.weather2Img)
                , helper.getView(R.id.weather3Img)
                , helper.getView(R.id.weather4Img)
                , helper.getView(R.id.weather5Img)};

        TextView[] monthDayTxts = new TextView[]{helper.getView(R.id.monthDay1Txt)
                , helper.getView(R.id.monthDay2Txt)
                , helper.getView(R.id.monthDay3Txt)
                , helper.getView(R.id.monthDay4Txt)
                , helper.getView(R.id.monthDay5Txt)};

        for (int i = 0; i < totalWeatherList.size(); i++) {
            WeatherTotalModel.RecentWeatherBean recentWeatherBean = totalWeatherList.get(i);

            //设置星期名称，第三项为今天
            if (i == 2) {
                // Slot index 2 is labelled 今天 whatever its date. Every other slot shows the
                // weekday parsed from its date string with DateUtils.dateFormat.
                weekDayTxts[i].setText("今天");
            } else {
                weekDayTxts[i].setText(WeekUtils.getWeekOfDate(DateUtils.parseDate(recentWeatherBean.getDate()
                        , DateUtils.dateFormat)));
            }

            //设置对应的天气图标
            weatherImgs[i].setImageResource(recentWeatherBean.getTemperatureSource());
            //设置气温
            monthDayTxts[i].setText(recentWeatherBean.getQw2() + "/" + recentWeatherBean.getQw1());
        }

        // The today background is applied after the slots are filled, on every bind.
        todayLayout.setBackgroundResource(R.drawable.shape_today_weather_bg);
    }
}
