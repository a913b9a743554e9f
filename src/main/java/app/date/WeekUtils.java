package app.date;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.Date;

import net.talretra.framework.app.BaseApp;

public class WeekUtils {

    public static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * true from 12:00; weather then shows the second half of the day (_1 icons).
     */
    public static boolean isAfternoon() {
        // AM_PM is PM from 12:00 to 23:59 in the device's default time zone.
        return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM;
    }

    /**
     * Mipmap id for a name like "weather_01_0"; 0 (no image) when there is no such icon.
     */
    public static int getWeatherResId(String name) {
        Context context = BaseApp.getAppContext();
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * "周一" .. "周日"; empty for a null date.
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (SUNDAY) to 7 (SATURDAY) and WEEK_NAMES starts on Sunday, so Monday =
        // 2 gives index 1.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-level notification switch in system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
