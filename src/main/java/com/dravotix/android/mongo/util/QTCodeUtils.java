/*
 * Turns text into a black-and-white QR code bitmap with ZXing and reads QR text back from an image
 * file or a bitmap, using UTF-8 as the character set both ways. decode(String) filters the path by
 * existence and by file extension through isImage, decodes the file into a bitmap and hands it to
 * decode(Bitmap). encode and decode(String) catch every Exception: encode then returns null and
 * decode(String) an empty string.
 */
package com.dravotix.android.mongo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dravotix.android.hybrid.utils.LbTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import template.ws;

public class QTCodeUtils {
    public QTCodeUtils() {
    }

    /**
     * Compares the text after the last dot, lowercased, with the listed extensions: "a/b.PNG"
     * yields "png" and passes, "x.jpg.txt" yields "txt" and fails, and a path with no dot is
     * compared whole because lastIndexOf returns -1.
     */
    public static boolean isImage(String path) {
        if(path == null) {
            return false;
        } else {
            String text = path.substring(path.lastIndexOf(".") + 1, path.length());
            String[][] imgUrlPostfix = new String[][]{{"bmp", "0"}, {"dib", "1"}, {"gif", "2"}, {"jfif", "3"}, {"jpe", "4"}, {"jpeg", "5"}, {"jpg", "6"}, {"png", "7"}, {"tif", "8"}, {"tiff", "9"}, {"ico", "10"}};

            for(int i = 0; i < imgUrlPostfix.length; ++i) {
                if(imgUrlPostfix[i][0].equals(text.toLowerCase())) {
                    return true;
                }

                if(imgUrlPostfix[i][0].equals(text.toLowerCase())) {
                    return true;
                }
            }

            return false;
        }
    }

    public static Bitmap encode(String contents, int width, int height) {
        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            QRCodeWriter writer = new QRCodeWriter();
            // Empty contents or negative sizes make ZXing throw and a zero size makes createBitmap
            // throw; each ends as a null return.
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];

            for(int y = 0; y < height; ++y) {
                for(int x = 0; x < width; ++x) {
                    if(matrix.get(x, y)) {
                        // Pixels are row-major, so with width 3 the point x=1, y=2 lands at index
                        // 2*3+1=7; -16777216 is opaque black (0xFF000000) and -1 opaque white
                        // (0xFFFFFFFF).
                        pixels[y * width + x] = -16777216;
                    } else {
                        pixels[y * width + x] = -1;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String path) {
        if(TextUtils.isEmpty(path)) {
            LbTools.log("path is empty");
            return "";
        } else {
            InputStream is = null;
            File file = new File(path);

            try {
                // These early returns come before the stream opens, so the finally block sees is
                // as null and closes nothing.
                if(!file.exists() || !isImage(path)) {
                    return "";
                }

                is = new FileInputStream(path);
                // BitmapFactory returns null rather than throwing for data it cannot decode, which
                // the next check turns into an empty result.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if(bitmap == null) {
                    return "";
                }

                return decode(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static String decode(Bitmap srcbitmap) {
        if(srcbitmap == null) {
            LbTools.log("srcbitmap is empty");
            return "";
        } else {
            ws source = new ws(srcbitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Hashtable hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            QRCodeReader reader = new QRCodeReader();

            Result result;
            try {
                // Only the three ZXing decode exceptions are caught and mapped to an empty string;
                // other runtime exceptions propagate, though decode(String) catches them.
                result = reader.decode(binaryBitmap, hints);
                return result.getText();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }

            return "";
        }
    }
}
