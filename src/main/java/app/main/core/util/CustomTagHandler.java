/*
 * Html.fromHtml tag handler for a custom font tag: on the opening tag it records the output length
 * and reads the color and size attributes by reflection from the HTML parser, and on the closing
 * tag it spans the text in between with that colour and a dp size. State from the opening tag is
 * kept in fields until the matching close.
 */
package app.main.core.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Renders &lt;bluefont color='#AARRGGBB' size='12'&gt;text&lt;/bluefont&gt; for Html.fromHtml: colour and
 * size (dp) of the enclosed text.
 */
public class CustomTagHandler implements Html.TagHandler {

    /**
     * Output length at the opening tag, which is where the enclosed text begins.
     */
    public int start;
    public String color;
    public String size;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"bluefont".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            color = getAttribute(xmlReader, "color");
            size = getAttribute(xmlReader, "size");
            return;
        }
        int end = output.length();
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name; other text throws
            // IllegalArgumentException.
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(size)) {
            // true makes the size dip-based, so size='12' gives 12 dp text.
            output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The TagHandler API gives no attributes; they are read from the parser's (TagSoup) current
     * element. null when that fails.
     */
    public static String getAttribute(XMLReader xmlReader, String name) {
        try {
            Object element = readField(xmlReader, "theNewElement");
            Object attributes = readField(element, "theAtts");
            String[] data = (String[]) readField(attributes, "data");
            int length = (Integer) readField(attributes, "length");
            // AttributesImpl keeps 5 strings per attribute: uri, localName, qName, type, value.
            for (int i = 0; i < length; i++) {
                // Index 1 of each 5-string block is the local name and index 4 the value: the
                // second attribute is read from data[6] and data[9].
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object readField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
