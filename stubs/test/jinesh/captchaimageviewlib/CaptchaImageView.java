// Replacement for the CaptchaImageView library, which no registry reached here serves: an ImageView that
// makes a random code and draws it into its image; regenerate() makes a new one.
package test.jinesh.captchaimageviewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;

public class CaptchaImageView extends ImageView {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";
    private static final int LENGTH = 6;

    private final SecureRandom random = new SecureRandom();
    private int captchaType;
    private String captchaCode;

    public CaptchaImageView(Context context) {
        this(context, null);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regenerate();
    }

    // 1: digits, 2: letters, anything else: both
    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
        regenerate();
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void regenerate() {
        String alphabet = captchaType == 1 ? DIGITS : captchaType == 2 ? LETTERS : LETTERS + DIGITS;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        captchaCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(360, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 236, 245));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, 30 + i * 55, 60);
            canvas.drawText(String.valueOf(captchaCode.charAt(i)), 14 + i * 55, 84, paint);
            canvas.restore();
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(0, random.nextInt(120), 360, random.nextInt(120), paint);
        }
        setImageBitmap(bitmap);
    }
}
