// Stand-in for the maker's log date wrapper (golog.util): a date that is written to JSON as "yyyy-MM-dd HH:mm:ss".
package golog.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;
import com.calvatro.util.date.DateFormat;

import java.util.Date;

public final class DateIsString implements JSONAware {

    private final Date date;

    private DateIsString(Date date) {
        this.date = date;
    }

    public static DateIsString of(Date date) {
        return new DateIsString(date);
    }

    @Override
    public String toJSONString() {
        return JSON.toJSONString(toString());
    }

    @Override
    public String toString() {
        return DateFormat.DATE_DASH_TIME_COLON.format(date);
    }
}
