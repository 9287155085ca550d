/*
 * Exposes ML Kit on-device text recognition to Titanium JavaScript, plus a device auto-rotate
 * property and a placeholder property. recognizePlate and recognizeText each take an options dict
 * with filePath and callback, create their own recognizer, load the file as an InputImage and run
 * recognition asynchronously. Results reach the callback as a dict with a success flag plus result
 * and/or error entries. recognizePlate compacts the text and searches it for Slovak, Czech, then
 * Hungarian plate shapes, reporting the first country that matches along with its plate string.
 * Each recognizer is closed once its task completes, or immediately when no task is started.
 */
package sk.taldetix.timlkit;

import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Timlkit", id = "sk.taldetix.timlkit")
public class TimlkitModule extends KrollModule {

    // Standard Debugging variables
    private static final String LCAT = "TimlkitModule";
    private static final boolean DBG = TiConfig.LOGD;

    public TimlkitModule() {
        super();
    }

    /**
     * Static hook Titanium calls when the application is created; here it only logs.
     */
    @Kroll.onAppCreate
    public static void onAppCreate(TiApplication app) {
        Log.d(LCAT, "inside onAppCreate");
    }

    // Methods
    @Kroll.method
    private void recognizePlate(KrollDict recogOpt) {
        // A fresh recognizer for each call; every path below closes it, either through the
        // completion listener or directly when no task is started.
        TextRecognizer recog = TextRecognition.getClient();
        Scanner in = new Scanner(System.in);
        // Both filePath and a non-null callback are required; without either, the call only logs
        // and the JavaScript caller gets no response at all.
        String filePath = recogOpt.optString("filePath", null);
        if ((filePath != null) &&
                recogOpt.containsKeyAndNotNull("callback")) {

            final KrollFunction callback = (KrollFunction)recogOpt.get("callback");
            File f = new File(filePath);
            // Uri.fromFile builds a file URI, so filePath must be a local filesystem path.
            Uri file = Uri.fromFile(f);
            try {
                // Recognition runs asynchronously; the success or failure listener reports to the
                // callback, and the completion listener then closes the recognizer.
                recog.process(InputImage.fromFilePath(TiApplication.getInstance().getAppRootOrCurrentActivity().getApplicationContext(), file))
                        .addOnSuccessListener(new OnSuccessListener<Text>() {
                            @Override
                            public void onSuccess(Text texts) {
                                try {
                                    KrollDict resultPlates = new KrollDict();
                                    String recognizedText = texts.getText();
                                    // Removing whitespace and hyphens joins plate parts split
                                    // across lines or written with a dash, e.g. "BA 123-AB"
                                    // becomes "BA123AB".
                                    recognizedText = recognizedText.replaceAll("\\s+","");
                                    recognizedText = recognizedText.replace("\n", "");
                                    recognizedText = recognizedText.replace("-", "");
                    Log.i(LCAT, "recognizedText alpr: " + recognizedText);
                                    // Each pattern is wrapped in greedy .*, so the captured group
                                    // is the last matching run in the text: in "AB123CDXY456ZW"
                                    // group 1 is "XY456ZW".
                                    Pattern slovakPlate = Pattern.compile(".*([A-Z]{2}[0-9]{3}[A-Z]{2}).*");
                                    Matcher slPlate = slovakPlate.matcher(recognizedText);

                                    // Two alternatives: one digit, one letter, five digits
                                    // ("1A23456"), or one digit, two letters, four digits
                                    // ("1AB2345"); only the alternative that matched sets its
                                    // group, and the other stays null.
                                    Pattern czechPlate = Pattern.compile(".*([0-9]{1}[A-Z]{1}[0-9]{5}).*|.*([0-9]{1}[A-Z]{2}[0-9]{4}).*");
                                    Matcher czPlate = czechPlate.matcher(recognizedText);

                                    // Three letters then three digits, e.g. "ABC123".
                                    Pattern hungarianPlate = Pattern.compile(".*([A-Z]{3}[0-9]{3}).*");
                                    Matcher hunPlate = hungarianPlate.matcher(recognizedText);

                                    // Order decides the country when shapes overlap: "XBA123AB"
                                    // also contains the Hungarian shape "XBA123", but the Slovak
                                    // check runs first and reports "BA123AB" as sk.
                                    if(slPlate.reset().find()) {
                                        resultPlates.put("plate", slPlate.group(1));
                                        resultPlates.put("country", "sk");
                                    } else if(czPlate.reset().find()) {
                                        // Scans both alternative groups and stores the non-null
                                        // one, so the plate comes from whichever Czech format
                                        // matched.
                                        for (int i = 1; i <= czPlate.groupCount(); i++)
                                        {
                                            if (czPlate.group(i) != null) {
                                                resultPlates.put("plate", czPlate.group(i));
                                                resultPlates.put("country", "cz");
                                            }
                                        }
                                    } else if(hunPlate.reset().find()) {
                                        resultPlates.put("plate", hunPlate.group(1));
                                        resultPlates.put("country", "hu");
                                    }
                                    in.close();
                                    KrollDict response = new KrollDict();
                                    KrollDict result = new KrollDict();
                                    result.put("plates", resultPlates);
                                    // An empty resultPlates means no pattern matched;
                                    // result.plates is still sent, as an empty dict, alongside the
                                    // error text.
                                    if(resultPlates.size() > 0) {
                                        response.put("success", true);
                                    } else {
                                        response.put("success", false);
                                        response.put("error", "No plate detected");
                                    }
                                    response.put("result", result);
                                    // callAsync hands the response to the JavaScript callback,
                                    // with this module's object as receiver, without waiting for
                                    // it to run.
                                    callback.callAsync(krollObject, response);
                                } catch (Exception e) {
                                    KrollDict errorResult = new KrollDict();
                                    errorResult.put("success", false);
                                    errorResult.put("error", e.toString());
                                    callback.callAsync(krollObject, errorResult);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                KrollDict errorResult = new KrollDict();
                                errorResult.put("success", false);
                                // Recognition failures carry the exception object itself under
                                // result, not text under error as the other error paths do.
                                errorResult.put("result", e);
                                callback.callAsync(krollObject, errorResult);
                            }
                        })
                        .addOnCompleteListener(task -> recog.close());

            } catch(Exception e) {
                // Failures before recognition starts, such as an unreadable file, are logged and
                // reported to the callback with the error text.
                Log.e(LCAT,"MLKIT recognizePlate Error: "+e.toString());
                KrollDict errorResult = new KrollDict();
                errorResult.put("success", false);
                errorResult.put("error", e.toString());
                callback.callAsync(krollObject, errorResult);
                // Listeners were never attached on this path, so the recognizer is closed here and
                // the call ends.
                recog.close();
                return;
            }
        } else {
            Log.d(LCAT, "no callback");
            // Closed right away because no recognition task was started.
            recog.close();
        }

    }

    @Kroll.method
    private void recognizeText(KrollDict recogOpt) {
        // Same request check and cleanup flow as recognizePlate, but the callback receives the
        // recognizer's full text unchanged.
        TextRecognizer recog = TextRecognition.getClient();
        String filePath = recogOpt.optString("filePath", null);
        if ((filePath != null) &&
                recogOpt.containsKeyAndNotNull("callback")) {

            final KrollFunction callback = (KrollFunction)recogOpt.get("callback");
            File f = new File(filePath);
            Uri file = Uri.fromFile(f);
            try {
                recog.process(InputImage.fromFilePath(TiApplication.getInstance().getAppRootOrCurrentActivity().getApplicationContext(), file))
                        .addOnSuccessListener(new OnSuccessListener<Text>() {
                            @Override
                            public void onSuccess(Text texts) {
                                String recognizedText = texts.getText();
                                KrollDict response = new KrollDict();
                                // result is the complete recognized text with no compaction or
                                // pattern matching.
                                response.put("result", recognizedText);
                                response.put("success", true);
                                callback.callAsync(krollObject, response);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                KrollDict errorResult = new KrollDict();
                                errorResult.put("success", false);
                                // As in recognizePlate, the exception object goes under result
                                // rather than text under error.
                                errorResult.put("result", e);
                                callback.callAsync(krollObject, errorResult);
                            }
                        })
                        .addOnCompleteListener(task -> recog.close());

            } catch(Exception e) {
                Log.e(LCAT,"MLKIT recognizeText Error: "+e.toString());
                KrollDict errorResult = new KrollDict();
                errorResult.put("success", false);
                errorResult.put("error", e.toString());
                callback.callAsync(krollObject, errorResult);
                recog.close();
                return;
            }
        } else {
            Log.d(LCAT, "no callback");
            recog.close();
        }

    }

    private String getPathToApplicationAsset(String resourcePath) {
        // Delegates to the inherited resolveUrl, passing no scheme.
        return resolveUrl(null, resourcePath);
    }

    @Kroll.getProperty
    public boolean getDeviceOrientationLock() {
        // Defaults to true, so when the setting cannot be read the orientation is reported as
        // locked.
        Boolean res = true;
        try {
            int autoRotate = android.provider.Settings.System.getInt(TiApplication.getInstance().getAppRootOrCurrentActivity().getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, reported as locked (true); any
        // other value means rotation follows the sensor (false).
        if(autoRotate == 0) {
            res = true;
        } else {
            res = false;
        }

        } catch(Exception e) {
            Log.e(LCAT, "getDeviceOrientationLock exception: " + e.toString());
        }

        return res;
    }

    // Properties
    @Kroll.getProperty
    public String getExampleProp() {
        // Fixed value; nothing passed to setExampleProp affects it.
        String message = "hello world";
        Log.d(LCAT, "get example property");
        return message;
    }

    @Kroll.setProperty
    public void setExampleProp(String value) {
        // Only logs; the value is not stored.
        Log.d(LCAT, "set example property: " + value);
    }
}
