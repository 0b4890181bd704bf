package com.huawei.smarthome.service.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * bitmap工具类
 *
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Calculate the appropriate scale factor between the original picture and
     * the target width and height
     *
     * @param opts       options
     * @param reqWidth   required width
     * @param reqHeight  required height
     * @return the zooming factor
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        // 1 means decode at full size. It stays 1 unless the source is larger than the request in
        // at least one dimension.
        int inSampleSize = 1;
        int srcHeight = opts.outHeight;
        int srcWidth = opts.outWidth;

        // when the source data is larger than the target zooming
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            // find the scale value closest to the target
            int heightRatio = Math.round((float) srcHeight / (float) reqHeight);
            int widthRatio = Math.round((float) srcWidth / (float) reqWidth);

            // to ensure that only taking a smaller zooming values are reserved
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Call resizeImage method
     *
     * @param imgPath   img path
     * @param destWidth dest width
     * @param destHeight dest height
     * @return the image after the results of operation
     */
    public static Bitmap resizeImageByScreenPixels(String imgPath, int destWidth, int destHeight) {
        Bitmap bitmapOrg = decodeImageFileAccoringScreenResolution(imgPath, destWidth, destHeight);
        return resizeImageByScreenPixels(bitmapOrg, destWidth, destHeight);
    }

    /**
     * Resize the image to each compression resolution
     *
     * @param buffer    buffer
     * @param destWidth dest width
     * @param destHeight dest height
     * @return bitmap
     */
    public static Bitmap resizeImageByScreenPixels(byte[] buffer, int destWidth, int destHeight) {
        Bitmap bitmapOrg = decodeImageFileAccoringScreenResolution(buffer, destWidth, destHeight);
        return resizeImageByScreenPixels(bitmapOrg, destWidth, destHeight);
    }

    /**
     * Resize the image scaling matrix
     *
     * @param bitmapOrg org bitmap
     * @param destWidth destwidth
     * @param destHeight destheight
     * @return bitmap after the zooming
     */
    public static Bitmap resizeImageByScreenPixels(Bitmap bitmapOrg, int destWidth, int destHeight) {
        Bitmap resizedBitmap;
        Bitmap newBitmap = null;

        if (null == bitmapOrg) {
            return null;
        }

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        // A null matrix means the bitmap already fits within the destination, so the original
        // object is returned unchanged.
        Matrix matrix = getResizeMatrixAccoringScreenResolution(width, height, destWidth, destHeight);
        if (null == matrix) {
            return bitmapOrg;
        }

        try {
            // resize image
            resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
            newBitmap = resizedBitmap;
            LogUtil.d(TAG, "end resizeImageByScreenPixels w = " + bitmapOrg.getWidth() + " h = " + bitmapOrg.getHeight());
        } catch (Exception e) {
            LogUtil.e(TAG, "resizeImageByScreenPixels get Exception " + e.toString());
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "resizeImageByScreenPixelsget Exception " + e.toString());
        } finally {
            // If scaling succeeded, the source bitmap is recycled. After a successful call,
            // callers must not use the bitmap they passed in. If scaling failed, that source
            // bitmap is returned instead.
            if (newBitmap == null) {
                newBitmap = bitmapOrg;
            } else {
                bitmapOrg.recycle();
                bitmapOrg = null;
            }
        }

        return newBitmap;
    }

    /**
     * rotate bitmap according to the orientation value
     *
     * @param bitmap           bitmap
     * @param rotationDegree   rotation degree
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegree) {
        // Rotation is skipped only for 0 and 360. Any other value, including 720 or negative
        // angles, creates a new bitmap.
        if (0 != rotationDegree && 360 != rotationDegree && null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegree);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return rotatedBitmap;
        }

        return bitmap;
    }

    private static Bitmap decodeImageFileAccoringScreenResolution(String path, int destWidth, int destHeight) {
        FileInputStream is = null;
        Bitmap bitmapOrg = null;
        try {
            is = new FileInputStream(path);

            // image scaling
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels. Its
            // returned bitmap is null and is overwritten below.
            opts.inJustDecodeBounds = true;
            bitmapOrg = BitmapFactory.decodeFile(path, opts);

            // calculated compression ratio
            opts.inSampleSize = calculateInSampleSize(opts, destWidth, destHeight);

            // This must be reset before the second decode, or that decode would again return no
            // pixels.
            opts.inJustDecodeBounds = false;

            bitmapOrg = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "decodeImageFileAccoringScreenResolution FileNotFoundException" + e.toString());
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "decodeImageFileAccoringScreenResolution OutOfMemoryError" + e.toString());
        } catch (IOException e) {
            LogUtil.e(TAG, "decodeImageFileAccoringScreenResolution IOException catch" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "resizeImageByScreenPix IOException finally" + e);
                }
            }
        }

        // The result is null if the file is missing, the read fails, or memory runs out.
        return bitmapOrg;
    }

    /**
     * decode the image file to make a zoom according to the screen resolution
     *
     * @param buffer    buffer
     * @param destWidth dest width
     * @param destHeight dest height
     * @return bitmap
     */
    private static Bitmap decodeImageFileAccoringScreenResolution(byte[] buffer, int destWidth, int destHeight) {
        Bitmap bitmapOrg = null;
        // image scaling
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This bounds-only pass gives calculateInSampleSize the source dimensions. A null buffer
        // throws here, because nothing catches it.
        bitmapOrg = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);

        // calculated compression ratio
        opts.inSampleSize = calculateInSampleSize(opts, destWidth, destHeight);
        opts.inJustDecodeBounds = false;
        bitmapOrg = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);

        return bitmapOrg;
    }

    /**
     * This scales the image down to fit inside dstWidth x dstHeight and keeps the aspect ratio; it
     * never scales up. For example, with a 2000x1000 source and an 800x800 target, the ratios are
     * 2.5 and 1.25. Width is fitted, the target becomes 800x400, and both scale factors are 0.4.
     */
    private static Matrix getResizeMatrixAccoringScreenResolution(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int targetWidth = dstWidth;
        int targetHeight = dstHeight;

        // image compression ratio values
        float ratioWidth = (float) srcWidth / (float) dstWidth;
        float ratioHeight = (float) srcHeight / (float) dstHeight;

        LogUtil.d(TAG, "getResizeMatrixAccoringScreenResolution ratioWidth = " + ratioWidth + " ratioHeight = " + ratioHeight);

        // If neither side exceeds the target, the image is left as is, so smaller images are not
        // enlarged.
        if (ratioWidth <= 1.0f && ratioHeight <= 1.0f) {
            // resize is not required
            LogUtil.d(TAG, "getResizeMatrixAccoringScreenResolution all <= 1 ,org resizeImage w = " + srcWidth + " h = " + srcHeight);
            return null;
        } else if (ratioWidth <= 1.0f && ratioHeight > 1.0f) {
            // only the height exceeds the target, fit the height
            targetWidth = (int) ((float) srcWidth * dstHeight / srcHeight);
            targetHeight = dstHeight;
        } else if (ratioWidth > 1.0f && ratioHeight > 1.0f) {
            // both exceed the target, fit the side with the larger ratio
            if (ratioWidth > ratioHeight) {
                targetWidth = dstWidth;
                targetHeight = (int) ((float) srcHeight * dstWidth / srcWidth);
            } else {
                targetWidth = (int) ((float) srcWidth * dstHeight / srcHeight);
                targetHeight = dstHeight;
            }
        } else if (ratioWidth > 1.0f && ratioHeight <= 1.0f) {
            targetWidth = dstWidth;
            targetHeight = (int) ((float) srcHeight * dstWidth / srcWidth);
        }

        LogUtil.d(TAG, "getResizeMatrixAccoringScreenResolution targetWidth = " + targetWidth + " targetHeight = " + targetHeight);

        // calculated zooming ratio upper
        float scaleWidth = ((float) targetWidth) / srcWidth;
        float scaleHeight = ((float) targetHeight) / srcHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return matrix;
    }
}
