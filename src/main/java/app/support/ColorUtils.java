/*
 * Builds and blends packed ARGB colour integers using only bit masks and shifts.
 */
package app.support;

public class ColorUtils {

	public static int getHexAlpha(float alpha) {
        // Scales alpha from 0..1 to 0..255 and moves it to the top byte. For example, 0.5 rounds
        // to 128, which is hex "80", giving 0x80000000, a negative int.
        String alphaComponent = Integer.toHexString(Math.round(alpha * 255));

        if (alphaComponent.length() == 1) {
            alphaComponent = "0" + alphaComponent;
        }

        return (Integer.parseInt(alphaComponent, 16) << 24);
    }

    // Keeps the RGB of color and takes the alpha of newAlphaColor.
    public static int fadeAlphaColor(int color, int newAlphaColor) {
        // The right shift sign-extends when alpha is 0x80 or above, but shifting left by 24 again
        // restores the same top byte.
        int newAlphaColorAlpha = (newAlphaColor & 0xff000000) >> 24;

        int colorRed = (color & 0x00ff0000) >> 16;
        int colorGreen = (color & 0x0000ff00) >> 8;

        int newColorAlpha = (newAlphaColorAlpha << 24);
        int newColorRed = (colorRed << 16);
        int newColorGreen = (colorGreen << 8);

        return color & 0x000000ff | newColorAlpha | newColorRed | newColorGreen;
    }

    // Blends the RGB channels; the result is always fully opaque.
    public static int fadeColor(int prev, int next, float rate) {
        float invRate = 1.0f - rate;

        float invBlue = (((prev & 0x000000ff))) * invRate;
        float invGreen = ((((prev & 0x0000ff00) >> 8))) * invRate;
        float invRed = ((((prev & 0x00ff0000) >> 16))) * invRate;

        float blue = (((next & 0x000000ff))) * rate;
        float green = ((((next & 0x0000ff00) >> 8))) * rate;
        float red = ((((next & 0x00ff0000) >> 16))) * rate;

        // Each channel is a weighted mix, truncated toward zero. For example, blending black to
        // white at rate 0.5 gives 127 per channel, which is 0xff7f7f7f.
        int newRed = (int) (invRed + red) << 16;
        int newGreen = (int) (invGreen + green) << 8;
        int newBlue = (int) (invBlue + blue);

        return 0xff000000 | newRed | newGreen | newBlue;
    }

}
