/*
 * Hosts a screen where the user records a short voice message, uploads it and plays it back ahead
 * of a spoken weather report for the chosen city, then shares it through a mini-program share.
 * onCreate binds the views, builds one ExoPlayer and loads the city's weather from the local
 * database or the network, along with the spoken-report URL. A long press on the record button
 * starts the MediaRecorder. Lifting the finger stops it and, if a file was written, fetches an
 * upload token and posts the file as multipart form data; on success the upload and the report are
 * queued in one playlist. The uploaded file name and upload time in seconds are kept in
 * preferences, and playback and sharing include the recording only while that time is less than
 * six days old.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.bellevio.weather.ImageLoader;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.Weather;
import com.bellevio.weather.db.model.WeatherVoice;
import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import com.bellevio.weather.http.request.RequestQnToken;
import com.bellevio.weather.http.response.QiNiuUploadResponse;
import com.bellevio.weather.http.response.QnTokenResponse;
import com.bellevio.weather.http.response.WeatherResponse;
import com.bellevio.weather.http.response.WeatherVoiceResponse;
import com.bellevio.weather.http.service.CustomCallback;
import device.DeviceInfo;
import com.bellevio.weather.util.ApiManager;
import util.Analytics;
import com.bellevio.weather.util.FileUtils;
import app.util.LogUtils2;
import app.util.HashUtils;
import app.util.DeviceUtils;
import util.StringUtils;
import app.share.wx.WeChatShareHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own player listener, so onPlayerStateChanged is the single place where isPlaying and
 * the play animations follow the player state.
 */
public class WeatherVoiceActivity extends BaseActivity implements Player.EventListener{


    /**
     * City code taken from the "cid" extra or from a city-picker result; it keys the database
     * lookup, both network requests and the analytics events.
     */
    private String cityId;

    private Toolbar toolbar;

    private ConstraintLayout weatherVoiceLayout;

    private LinearLayout cityLayout;
    private TextView cityTitleView;
    private ImageView locationIcon;
    private TextView weatherInfoView1;
    private TextView weatherInfoView2;
    private TextView weatherInfoView3;
    private TextView weatherInfoView4;
    private LinearLayout changeCityLayout;

    private ImageView discImage;
    private ImageView discPlayButton;
    private ImageView discPauseButton;
    private ImageView discStopButton;
    private ImageView recordButton;

    private Button clearButton;
    private Button shareButton;

    private LinearLayout guideLayout1;
    private ConstraintLayout guideLayout2;
    private ConstraintLayout guideLayout3;
    private Button guideStepButton1;
    private Button guideStepButton2;
    private Button guideStepButton3;

    private TextView guideCityTitle;

    /**
     * Created in initPlayer during onCreate and released in onDestroy; every prepare call reuses
     * the one mediaSource below.
     */
    private SimpleExoPlayer player;

    private LinearLayout loadingLayout;
    private View loadingBar1;
    private View loadingBar2;
    private View loadingBar3;
    private View loadingBar4;
    private View loadingBar5;
    private View loadingBar6;
    private View loadingBar7;
    private View loadingBar8;
    private View loadingBar9;
    private View loadingBar10;
    private View loadingBar11;
    private View loadingBar12;
    private View loadingBar13;

    private LinearLayout speakingLayout;
    private View speakBar1;
    private View speakBar2;
    private View speakBar3;
    private View speakBar4;
    private View speakBar5;
    private View speakBar6;
    private View speakBar7;
    private View speakBar8;
    private View speakBar9;
    private View speakBar10;
    private View speakBar11;
    private View speakBar12;
    private View speakBar13;
    private View speakBar14;
    private View speakBar15;
    private View speakBar16;
    private View speakBar17;
    private View speakBar18;
    private View speakBar19;
    private View speakBar20;
    private View speakBar21;

    private View playBar1;
    private View playBar2;
    private View playBar3;
    private View playBar4;
    private View playBar5;
    private View playBar6;
    private View playBar7;
    private View playBar8;
    private View playBar9;
    private View playBar10;

    /**
     * One concatenating source kept for the whole activity; preparePlaylist clears and refills it,
     * so each play replaces the previous queue rather than appending to it.
     */
    private ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();

    /**
     * Set only by onPlayerStateChanged: true on STATE_READY, false on idle or ended.
     * togglePlayback reads it to choose between stopping and starting.
     */
    private boolean isPlaying = false;

    private City currentCity;
    private Weather currentWeather;
    /**
     * Spoken report for the current city. It stays null until loadWeatherVoice gets a response
     * with a speech object, and while it is null a disc tap plays nothing and an upload queues
     * only the recording.
     */
    private WeatherVoice weatherVoice;

    /**
     * Set in startRecording and cleared to null when stopRecording fails, so a non-empty value
     * after a stop means a file was recorded.
     */
    private String recordFilePath;
    private String recordFileName;

    /**
     * Built on first use in startPlayAnimation and kept for reuse afterwards.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Non-null only between startRecording and stopRecording; onPause tests it to see whether a
     * recording is running.
     */
    private MediaRecorder recorder;

    /**
     * Storage key prefix for uploads; the same prefix plus the saved file name rebuilds the
     * playback URL in togglePlayback.
     */
    private final String audioKeyPrefix = "weather/wx/audio/";
    /**
     * Base address for the background image and for uploaded audio, which is played as this base
     * plus its key.
     */
    private final String staticHost = "https://static.voiceweather.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_voice);

        // May be null if the extra is absent; it is passed on unchanged to the database query and
        // the requests.
        cityId = getIntent().getStringExtra("cid");

        // The init calls run before loadCityWeather because cached weather makes it call
        // refreshWeatherInfo at once, which writes to the city and guide title views bound here.
        // initPlayer also comes first, so later callbacks find a player.
        initCityViews();

        initDiscViews();

        initLoadingViews();

        initSpeakingViews();

        initRecordButton();

        initGuide();

        initPlayer();

        loadCityWeather();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records a page start and a weatherVoice event tagged with the current city
        // code.
        Analytics.onPageStart("WeatherVoice");

        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cityId);
        Analytics.onEvent("weatherVoice", params);
    }

    @Override
    protected void onPause() {
        Analytics.onPageEnd("WeatherVoice");

        if (player != null) {
            // stop(true) resets the player to idle; when it was playing, the listener then clears
            // isPlaying and the animations.
            player.stop(true);
        }
        // A recording still in progress when the page is left is ended so the microphone is freed.
        if (recorder != null) {
            recordButton.setImageResource(R.drawable.ic_weather_voice_btn);
            stopSpeakingAnimation();
            stopRecording();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Frees the player's resources, pairing with its creation in initPlayer.
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Sets up a three-step overlay walk-through. Each step's button hides its own layout and shows
     * the next, and the last button saves the "voiceShowGuide" flag.
     */
    private void initGuide() {
        guideLayout1 = findViewById(R.id.ll_guide1);
        guideLayout2 = findViewById(R.id.cl_guide2);
        guideLayout3 = findViewById(R.id.cl_guide3);
        guideStepButton1 = findViewById(R.id.btn_step1);
        guideStepButton2 = findViewById(R.id.btn_step2);
        guideStepButton3 = findViewById(R.id.btn_step3);

        guideCityTitle = findViewById(R.id.tv_city_title_guide);

        guideStepButton1.setOnClickListener(view -> advanceGuideToStep2(view) );
        guideStepButton2.setOnClickListener(view -> advanceGuideToStep3(view) );
        guideStepButton3.setOnClickListener(view -> finishGuide(view) );

        // The flag defaults to false, so the first step shows until the user has finished step
        // three once; leaving after step one or two shows the guide again on the next visit.
        if (!PreferenceUtils.getBoolean(this, "voiceShowGuide", false)) {
            guideLayout1.setVisibility(View.VISIBLE);
        }
    }

    private void advanceGuideToStep2(View view) {
        guideLayout1.setVisibility(View.GONE);
        guideLayout2.setVisibility(View.VISIBLE);
    }

    private void advanceGuideToStep3(View view) {
        guideLayout2.setVisibility(View.GONE);
        guideLayout3.setVisibility(View.VISIBLE);
    }

    private void finishGuide(View view) {
        guideLayout3.setVisibility(View.GONE);
        // Only this final step writes the flag.
        PreferenceUtils.putBoolean(this, "voiceShowGuide", true);
    }

    /**
     * The long click starts a recording and the touch listener ends it on release, so a recording
     * lasts as long as the finger stays down after the long-press delay.
     */
    private void initRecordButton() {
        recordButton = findViewById(R.id.iv_record);
        recordButton.setOnLongClickListener(view -> onRecordLongClick(view) );
        recordButton.setOnTouchListener((view, motionEvent) -> onRecordTouch(view, motionEvent) );

        clearButton = findViewById(R.id.btn_clear);
        shareButton = findViewById(R.id.btn_share);

        clearButton.setOnClickListener(view -> onClearClick(view));
        shareButton.setOnClickListener(view -> onShareClick(view) );

        // The share button's scale animation starts once here, as soon as the screen is built.
        ScaleAnimation shareButtonAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_share_btn);
        shareButton.startAnimation(shareButtonAnimation);
    }

    /**
     * Stops any playback first so the player does not sound while the microphone records. With the
     * permission granted, it refetches the spoken report if that is still missing, so the report
     * may be ready when the upload finishes, then starts recording and the speaking bars. Without
     * the permission, it asks with request code 127, which onRequestPermissionsResult matches.
     * Returning false reports the long click as not consumed.
     */
    private boolean onRecordLongClick(View view) {
        player.stop(true);
        stopPlayAnimation();

        Analytics.onEvent("weatherVoiceClickAudio");

        if (DeviceUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            if (weatherVoice == null) {
                loadWeatherVoice();
            }
            startRecording();
            recordButton.setImageResource(R.drawable.ic_weather_voice_btn_press);
            startSpeakingAnimation();

            Analytics.onEvent("weatherVoiceClickRealAudio");
        }
        else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 127);
        }

        return false;
    }

    /**
     * Only the finger lifting or a cancelled gesture is handled: it ends the recording and, when a
     * file path exists, starts the upload behind the loading animation. Returning false lets the
     * long-click detection still run.
     */
    private boolean onRecordTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            recordButton.setImageResource(R.drawable.ic_weather_voice_btn);
            stopSpeakingAnimation();

            stopRecording();

            // The path check keeps the upload from running when the last stop did not end a
            // recording.
            if (StringUtils.isNotEmpty(recordFilePath)) {
                startLoadingAnimation();
                uploadRecording();
            }
        }
        return false;
    }

    /**
     * Removes only the saved file name and upload time. After this, sharing sends just the city
     * code and playback plays only the spoken report.
     */
    private void onClearClick(View view) {
        PreferenceUtils.putString(this, "voiceFileName", null);
        PreferenceUtils.putLong(this, "voiceUploadTime", 0L);
        Toast.makeText(this, "录音清除成功", Toast.LENGTH_LONG).show();
        Analytics.onEvent("weatherVoiceClearAudio");
    }

    /**
     * Shows a toast when the share API reports a support level below the required value. Otherwise
     * it builds a mini-program share from a bundled thumbnail and a parameter map holding the city
     * code and, when available, the saved recording.
     */
    private void onShareClick(View view) {
        Analytics.onEvent("weatherVoiceShareAudio");
        IWXAPI wxApi = WeChatShareHelper.getApi(this);
        if (wxApi.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(this, R.string.not_install_app, Toast.LENGTH_SHORT).show();
        }
        else {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wx_mini_audio);

            Map<String, String> params = new HashMap<String, String>();
            params.put("cid", cityId);

            String fileName = PreferenceUtils.getString(this, "voiceFileName", "");
            long uploadTime = PreferenceUtils.getLong(this, "voiceUploadTime", 0L);
            // The recording is added only when a file name is saved and its upload was less than 6
            // * 24 * 3600 = 518400 seconds, six days, ago.
            if (StringUtils.isNotEmpty(fileName) && (Calendar.getInstance().getTimeInMillis()/1000) - uploadTime < (6 * 24 * 3600)) {
                params.put("shareAudioId", fileName);
                // uploadTime is in seconds; appending three zeros turns it into a millisecond
                // string, for example 1234 becomes "1234000".
                params.put("shareTime", uploadTime + "000");
            }

            WeChatShareHelper.shareMiniProgramWithParams(this, wxApi, "", "您的好友给你发送了一条语音，赶快来听听吧！", null, thumb, true, params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 127 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权成功
            Analytics.onEvent("weatherVoiceClickPermissionSuccess");
            Toast.makeText(this, "授权使用麦克风成功，您可以使用录音功能了哦~", Toast.LENGTH_LONG).show();
        }
        else {
            Analytics.onEvent("weatherVoiceClickPermissionFail");
            // The rationale flag is true when the system would still show its own permission
            // prompt; the length check guards the array read when the result is empty.
            final boolean showRationale = permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            //授权失败，引导用户重新授权或去设置界面进行授权
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("无法录音");
            builder.setMessage("需要授权使用麦克风，实况天气才能帮您传递温暖哦！");
            builder.setPositiveButton(R.string.to_authorization, (dialogInterface, i) -> onPermissionDialogClick(showRationale, dialogInterface, i));
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * With the rationale flag set, the permission is requested again with the same code. Otherwise
     * the app details settings screen for this package is opened, where the user must grant it by
     * hand.
     */
    private void onPermissionDialogClick(boolean showRationale, DialogInterface dialogInterface, int i) {
        if (showRationale) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 127);
        }
        else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            if (data != null) {
                cityId = data.getStringExtra("cid");
                loadCityWeather();
            }
        }
    }

    /**
     * Clears weather and voice first so nothing from the previous city remains while new data
     * loads. A city row found by code with live weather is shown at once; otherwise requestWeather
     * fetches it. The spoken report is fetched in every case, alongside any weather request.
     */
    private void loadCityWeather() {
        currentWeather = null;
        weatherVoice = null;
        currentCity = DatabaseHelper.getInstance().querySingle(City.class, City_Table.code.eq(cityId));
        if (currentCity != null) {
            currentWeather = currentCity.getLiveWeather();
        }

        if (currentWeather == null) {
            requestWeather();
        }
        else {
            refreshWeatherInfo();
        }

        loadWeatherVoice();
    }

    /**
     * Enqueues an asynchronous fetch. weatherVoice is set only when the response is successful and
     * carries a speech object; otherwise it keeps its current value.
     */
    private void loadWeatherVoice() {
        Call<WeatherVoiceResponse> weatherVoiceCall = ApiManager.getInstance().getWeatherService().getWeatherVoice(cityId);
        weatherVoiceCall.enqueue(new CustomCallback<WeatherVoiceResponse>() {
            @Override
            public void onResponse(Call<WeatherVoiceResponse> call, Response<WeatherVoiceResponse> response) {
                // The callback can arrive after the activity is gone, so it returns without
                // touching fields or views.
                if (isDestroyed()) return;

                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().getSpeech() != null) {
                    weatherVoice = response.body().getData().getSpeech();
                }
            }

            @Override
            public void onFailure(Call<WeatherVoiceResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the city code with the current time in seconds, and attaches the same timestamp string
     * to every error event so reports can be matched to the request. The nested checks report the
     * first missing level as the type (bodyNull, dataNull, weatherNull or cityNull), an
     * unsuccessful status as Failure, and a transport error by its message.
     */
    public void requestWeather() {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        ApiManager apiManager = ApiManager.getInstance();
        Call<WeatherResponse> weatherResponseCall = apiManager.getWeatherService().getWeather(cityId, timestamp);
        weatherResponseCall.enqueue(new CustomCallback<WeatherResponse>() {

            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                if (isDestroyed()) return;

                // cityId is read when the response arrives, so it holds the current city code at
                // that moment.
                String cid = cityId;
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        reportWeatherEvent("weatherRequestError", cid, timestamp, null, String.valueOf(response.code()), "bodyNull");
                    }
                    else {
                        if (response.body().getWeatherDataResponse() == null) {
                            reportWeatherEvent("weatherRequestError", cid, timestamp, String.valueOf(response.body().getStatus()), String.valueOf(response.code()), "dataNull");
                        }
                        else {
                            if (response.body().getWeatherDataResponse().getWeather() == null) {
                                reportWeatherEvent("weatherRequestError", cid, timestamp, String.valueOf(response.body().getStatus()), String.valueOf(response.code()), "weatherNull");
                            }
                            else {
                                if (response.body().getWeatherDataResponse().getCity() == null) {
                                    reportWeatherEvent("weatherRequestError", cid, timestamp, String.valueOf(response.body().getStatus()), String.valueOf(response.code()), "cityNull");
                                }
                                else {
                                    try {
                                        currentCity = response.body().getWeatherDataResponse().getCity();
                                        currentWeather = response.body().getWeatherDataResponse().getWeather();
                                        // Stamps the weather with the local receive time before
                                        // showing it.
                                        currentWeather.setUpdateAt(new Date());
                                        refreshWeatherInfo();
                                    }
                                    catch (Exception e) {
                                        Analytics.onEvent("SQLiteException");
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    reportWeatherEvent("weatherRequestError", cid, timestamp, null, String.valueOf(response.code()), "Failure");
                }
            }

            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
                reportWeatherEvent("weatherRequestError", cityId, timestamp, null, null, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Puts all five values into the map, including nulls for codes that do not apply, and sends
     * them under the given event name.
     */
    private void reportWeatherEvent(String eventName, String cid, String timestamp, String retCode, String httpCode, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("timestamp", timestamp);
        params.put("retCd", retCode);
        params.put("httpCd", httpCode);
        params.put("type", type);
        Analytics.onEvent(eventName, params);
    }

    private void initCityViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((view) -> onBackClick(view));

        weatherVoiceLayout = findViewById(R.id.cl_weather_voice);

        cityLayout = findViewById(R.id.ll_city);
        cityTitleView = findViewById(R.id.tv_city_title);
        locationIcon = findViewById(R.id.iv_is_location);
        weatherInfoView1 = findViewById(R.id.tv_weather_info1);
        weatherInfoView2 = findViewById(R.id.tv_weather_info2);
        weatherInfoView3 = findViewById(R.id.tv_weather_info3);
        weatherInfoView4 = findViewById(R.id.tv_weather_info4);
        changeCityLayout = findViewById(R.id.ll_change_city);

        // The city row and the change-city link both open the same city screen.
        cityLayout.setOnClickListener((view) -> onCityClick(view));
        changeCityLayout.setOnClickListener((view) -> onChangeCityClick(view));

        // The background image is fetched from the static host and applied only if the activity is
        // still alive when it arrives; until then the layout keeps its default background.
        String url = staticHost + "android/res/bg_weather_voice.png";
        ImageLoader.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                applyBackground(resource, transition);
            }

            public void applyBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (isDestroyed()) return;
                weatherVoiceLayout.setBackground(resource);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCityClick(View view) {
        AddCityActivity.start(this);
    }

    private void onChangeCityClick(View view) {
        AddCityActivity.start(this);
    }

    /**
     * Does nothing unless both city and weather are set. When the city name already contains the
     * province, the name alone is the title; otherwise the province is prefixed. For example,
     * province "Hebei" with city "Shijiazhuang" gives "Hebei Shijiazhuang", while city "Hebei
     * Shijiazhuang" is used as is.
     */
    private void refreshWeatherInfo() {
        if (currentWeather == null || currentCity == null)
            return;

        String city = currentCity.getCityName();
        if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(currentCity.getProvince()) && city.indexOf(currentCity.getProvince()) > -1) {
            cityTitleView.setText(city);
            guideCityTitle.setText(city);
        }
        else {
            cityTitleView.setText(currentCity.getProvince() + " " + city);
            guideCityTitle.setText(currentCity.getProvince() + " " + city);
        }

        // The location icon marks a city flagged as GPS-located.
        if (currentCity.isGps()) {
            locationIcon.setVisibility(View.VISIBLE);
        }
        else {
            locationIcon.setVisibility(View.GONE);
        }

        weatherInfoView1.setText(city);
        weatherInfoView2.setText("今天白天到夜间");
        // The third line gives the condition, then the minimum-to-maximum temperature in degrees;
        // the fourth joins wind direction and wind scale.
        weatherInfoView3.setText(currentWeather.getCondTxt() + "，温度" + currentWeather.getTodayTempMin() + "-" + currentWeather.getTodayTempMax() + "度");
        weatherInfoView4.setText(currentWeather.getWindDir() + currentWeather.getWindSC() + "级");
    }

    private void initDiscViews() {
        discImage = findViewById(R.id.iv_cd);
        discStopButton = findViewById(R.id.iv_cd_stop);
        discPlayButton = findViewById(R.id.iv_cd_play);
        discPauseButton = findViewById(R.id.iv_cd_pause);
        playBar1 = findViewById(R.id.view_play_1);
        playBar2 = findViewById(R.id.view_play_2);
        playBar3 = findViewById(R.id.view_play_3);
        playBar4 = findViewById(R.id.view_play_4);
        playBar5 = findViewById(R.id.view_play_5);
        playBar6 = findViewById(R.id.view_play_6);
        playBar7 = findViewById(R.id.view_play_7);
        playBar8 = findViewById(R.id.view_play_8);
        playBar9 = findViewById(R.id.view_play_9);
        playBar10 = findViewById(R.id.view_play_10);

        // Tapping the disc toggles playback.
        discImage.setOnClickListener((view) -> togglePlayback(view));
    }

    /**
     * When playing, stop(true) resets the player and the listener turns the animations off.
     * Otherwise it plays only if the spoken report has a URL. A saved recording younger than six
     * days is queued first, built from the static host, key prefix and saved file name, and the
     * report follows it.
     */
    private void togglePlayback(View view) {
        if (isPlaying) {
            player.stop(true);
        }
        else {
            Analytics.onEvent("weatherVoiceClickPlay");

            if (weatherVoice != null && StringUtils.isNotEmpty(weatherVoice.getAudioUrl())) {
                String fileName = PreferenceUtils.getString(this, "voiceFileName", "");
                long uploadTime = PreferenceUtils.getLong(this, "voiceUploadTime", 0L);
                if (StringUtils.isNotEmpty(fileName) && (Calendar.getInstance().getTimeInMillis()/1000) - uploadTime < (6 * 24 * 3600)) {
                    preparePlaylist(new String[]{staticHost + audioKeyPrefix + fileName, weatherVoice.getAudioUrl()});
                }
                else {
                    preparePlaylist(new String[]{weatherVoice.getAudioUrl()});
                }
                // prepare loads the refilled mediaSource, and setPlayWhenReady makes playback
                // start once the player reaches STATE_READY.
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Builds the player with an adaptive track selector and registers this activity as its
     * listener, so state changes reach onPlayerStateChanged.
     */
    private void initPlayer() {
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        player.addListener(this);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                isPlaying = true;
                startPlayAnimation();
                break;
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
                isPlaying = false;
                stopPlayAnimation();
                break;
        }
    }

    /**
     * Clears the shared concatenating source and appends one extractor source per URL in array
     * order, all using one data source factory with the app-name user agent; an empty array leaves
     * the source empty.
     */
    private void preparePlaylist(String[] urls) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)));
        mediaSource.clear();

        for (int i=0; i<urls.length; ++i) {
            MediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory).
                    createMediaSource(Uri.parse(urls[i]));
            mediaSource.addMediaSource(source);
        }
    }

    private void initLoadingViews() {
        loadingBar1 = findViewById(R.id.view_loading_1);
        loadingBar2 = findViewById(R.id.view_loading_2);
        loadingBar3 = findViewById(R.id.view_loading_3);
        loadingBar4 = findViewById(R.id.view_loading_4);
        loadingBar5 = findViewById(R.id.view_loading_5);
        loadingBar6 = findViewById(R.id.view_loading_6);
        loadingBar7 = findViewById(R.id.view_loading_7);
        loadingBar8 = findViewById(R.id.view_loading_8);
        loadingBar9 = findViewById(R.id.view_loading_9);
        loadingBar10 = findViewById(R.id.view_loading_10);
        loadingBar11 = findViewById(R.id.view_loading_11);
        loadingBar12 = findViewById(R.id.view_loading_12);
        loadingBar13 = findViewById(R.id.view_loading_13);
        loadingLayout = findViewById(R.id.ll_loading);
    }

    private void initSpeakingViews() {
        speakingLayout = findViewById(R.id.ll_speaking);
        speakBar1 = findViewById(R.id.view_speak_1);
        speakBar2 = findViewById(R.id.view_speak_2);
        speakBar3 = findViewById(R.id.view_speak_3);
        speakBar4 = findViewById(R.id.view_speak_4);
        speakBar5 = findViewById(R.id.view_speak_5);
        speakBar6 = findViewById(R.id.view_speak_6);
        speakBar7 = findViewById(R.id.view_speak_7);
        speakBar8 = findViewById(R.id.view_speak_8);
        speakBar9 = findViewById(R.id.view_speak_9);
        speakBar10 = findViewById(R.id.view_speak_10);
        speakBar11 = findViewById(R.id.view_speak_11);
        speakBar12 = findViewById(R.id.view_speak_12);
        speakBar13 = findViewById(R.id.view_speak_13);
        speakBar14 = findViewById(R.id.view_speak_14);
        speakBar15 = findViewById(R.id.view_speak_15);
        speakBar16 = findViewById(R.id.view_speak_16);
        speakBar17 = findViewById(R.id.view_speak_17);
        speakBar18 = findViewById(R.id.view_speak_18);
        speakBar19 = findViewById(R.id.view_speak_19);
        speakBar20 = findViewById(R.id.view_speak_20);
        speakBar21 = findViewById(R.id.view_speak_21);
    }

    /**
     * Shows the play icon and hides the stop and pause icons. Two animation resources are loaded
     * once and alternated across the ten bars, odd bars on the first and even bars on the second,
     * so neighbouring bars move out of step.
     */
    private void startPlayAnimation() {
        discStopButton.setVisibility(View.GONE);
        discPlayButton.setVisibility(View.VISIBLE);
        discPauseButton.setVisibility(View.GONE);

        ScaleAnimation barAnimation1 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_play_600);
        ScaleAnimation barAnimation2 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_play_1000);
        playBar1.startAnimation(barAnimation1);
        playBar2.startAnimation(barAnimation2);
        playBar3.startAnimation(barAnimation1);
        playBar4.startAnimation(barAnimation2);
        playBar5.startAnimation(barAnimation1);
        playBar6.startAnimation(barAnimation2);
        playBar7.startAnimation(barAnimation1);
        playBar8.startAnimation(barAnimation2);
        playBar9.startAnimation(barAnimation1);
        playBar10.startAnimation(barAnimation2);

        if (rotateAnimator == null) {
            // One full turn from 0 to 360 degrees every 10 * 1000 = 10000 ms at constant speed,
            // repeated without end until stopPlayAnimation cancels it.
            rotateAnimator = ObjectAnimator.ofFloat(discImage, "rotation", 0f, 360f);
            rotateAnimator.setDuration(10 * 1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.start();
    }

    /**
     * Reverses startPlayAnimation's icon visibility, clears all ten bar animations and cancels the
     * rotation; the cancel is skipped if the animator was never built.
     */
    private void stopPlayAnimation() {
        discStopButton.setVisibility(View.VISIBLE);
        discPlayButton.setVisibility(View.GONE);
        discPauseButton.setVisibility(View.VISIBLE);

        playBar1.clearAnimation();
        playBar2.clearAnimation();
        playBar3.clearAnimation();
        playBar4.clearAnimation();
        playBar5.clearAnimation();
        playBar6.clearAnimation();
        playBar7.clearAnimation();
        playBar8.clearAnimation();
        playBar9.clearAnimation();
        playBar10.clearAnimation();

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Shows the loading row and drives all 13 bars with one shared animation instance, so they
     * move together; stopLoadingAnimation clears them and hides the row.
     */
    private void startLoadingAnimation() {
        loadingLayout.setVisibility(View.VISIBLE);

        ScaleAnimation loadingAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_loading1);

        loadingBar1.startAnimation(loadingAnimation);
        loadingBar2.startAnimation(loadingAnimation);
        loadingBar3.startAnimation(loadingAnimation);
        loadingBar4.startAnimation(loadingAnimation);
        loadingBar5.startAnimation(loadingAnimation);
        loadingBar6.startAnimation(loadingAnimation);
        loadingBar7.startAnimation(loadingAnimation);
        loadingBar8.startAnimation(loadingAnimation);
        loadingBar9.startAnimation(loadingAnimation);
        loadingBar10.startAnimation(loadingAnimation);
        loadingBar11.startAnimation(loadingAnimation);
        loadingBar12.startAnimation(loadingAnimation);
        loadingBar13.startAnimation(loadingAnimation);
    }

    private void stopLoadingAnimation() {
        loadingBar1.clearAnimation();
        loadingBar2.clearAnimation();
        loadingBar3.clearAnimation();
        loadingBar4.clearAnimation();
        loadingBar5.clearAnimation();
        loadingBar6.clearAnimation();
        loadingBar7.clearAnimation();
        loadingBar8.clearAnimation();
        loadingBar9.clearAnimation();
        loadingBar10.clearAnimation();
        loadingBar11.clearAnimation();
        loadingBar12.clearAnimation();
        loadingBar13.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Only bars 5 through 17, thirteen of the twenty-one, are animated, alternating between two
     * animation resources; the other bars stay still while the row is visible.
     */
    private void startSpeakingAnimation() {
        ScaleAnimation barAnimation1 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_play_600);
        ScaleAnimation barAnimation2 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.weather_voice_play_1000);

        speakingLayout.setVisibility(View.VISIBLE);

        speakBar5.startAnimation(barAnimation1);
        speakBar6.startAnimation(barAnimation2);
        speakBar7.startAnimation(barAnimation1);
        speakBar8.startAnimation(barAnimation2);
        speakBar9.startAnimation(barAnimation1);
        speakBar10.startAnimation(barAnimation2);
        speakBar11.startAnimation(barAnimation1);
        speakBar12.startAnimation(barAnimation2);
        speakBar13.startAnimation(barAnimation1);
        speakBar14.startAnimation(barAnimation2);
        speakBar15.startAnimation(barAnimation1);
        speakBar16.startAnimation(barAnimation2);
        speakBar17.startAnimation(barAnimation1);

    }

    /**
     * Clears the same thirteen bars that startSpeakingAnimation starts, then hides the row.
     */
    private void stopSpeakingAnimation() {
        speakBar5.clearAnimation();
        speakBar6.clearAnimation();
        speakBar7.clearAnimation();
        speakBar8.clearAnimation();
        speakBar9.clearAnimation();
        speakBar10.clearAnimation();
        speakBar11.clearAnimation();
        speakBar12.clearAnimation();
        speakBar13.clearAnimation();
        speakBar14.clearAnimation();
        speakBar15.clearAnimation();
        speakBar16.clearAnimation();
        speakBar17.clearAnimation();

        speakingLayout.setVisibility(View.GONE);
    }

    /**
     * 开始录音
     */
    public void startRecording() {

        // A recorder left over from an earlier failed start is reused rather than replaced.
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        try {
            // MediaRecorder needs this order: audio source before output format, output format
            // before encoder and output file, and prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 705600 bits per second equals the 44100 samples per second below times 16.
            recorder.setAudioEncodingBitRate(705600);
            recorder.setAudioSamplingRate(44100);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // The name hashes the current millisecond time joined with the device id, with an .m4a
            // suffix to match the MPEG-4 AAC output.
            recordFileName = HashUtils.hash(String.valueOf(Calendar.getInstance().getTimeInMillis()) + DeviceInfo.getInstance().getDeviceId()) + ".m4a";
            // recordFilePath is set only here, inside the try. If an earlier step throws, the
            // later stop fails and clears the path, so the touch handler sees null.
            recordFilePath = FileUtils.getStorageDir() + "/" + recordFileName;
            recorder.setOutputFile(recordFilePath);


            recorder.prepare();

            recorder.start();



        } catch (IllegalStateException e) {

            LogUtils2.logError("call startAmr(File mRecAudioFile) failed!", e.getMessage());

        } catch (Exception e) {
            LogUtils2.logError("call startAmr(File mRecAudioFile) failed!", e.getMessage());
        }

    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // stopRecording runs on every ACTION_UP, even when no recording was started, for example
        // on a short tap or when permission is missing. The catch swallows the failure from a null
        // recorder or an unstarted stop and clears the path, so no stale file is uploaded. Setting
        // recorder to null lets startRecording build a fresh instance next time.
        try {
            recorder.stop();
        } catch (Exception e) {
            recordFilePath = null;
        } finally {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Copies the path and name into finals first, since a new recording can overwrite the fields
     * before the callbacks run. Step one asks for an upload token with the time in seconds. Step
     * two posts a multipart form with the token, the key (prefix plus file name) and the file.
     * Each failure path shows a toast and stops the loading animation.
     */
    private void uploadRecording() {
        final String filePath = recordFilePath;
        final String fileName = recordFileName;

        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestQnToken request = new RequestQnToken();
        request.setTimestamp(timestamp);

        ApiManager.getInstance().getTokenService().getQnToken(request).enqueue(new Callback<QnTokenResponse>() {
            @Override
            public void onResponse(Call<QnTokenResponse> call, Response<QnTokenResponse> response) {
                if (isDestroyed()) return;

                if (response.isSuccessful() && response.body().getQnTokenDataResponse() != null) {
                    File file = new File(filePath);
                    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("token", response.body().getQnTokenDataResponse().getToken())
                            .addFormDataPart("key", audioKeyPrefix + fileName);

                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    bodyBuilder.addFormDataPart("file", file.getName(), body);
                    // Only the parts of the built form are passed on to the upload service.
                    List<MultipartBody.Part> parts = bodyBuilder.build().parts();

                    ApiManager.getInstance().getUploadService().upload(parts).enqueue(new Callback<QiNiuUploadResponse>() {
                        @Override
                        public void onResponse(Call<QiNiuUploadResponse> call, Response<QiNiuUploadResponse> response) {
                            if (isDestroyed()) return;

                            if (response.isSuccessful()) {
                                stopLoadingAnimation();

                                if (weatherVoice != null && StringUtils.isNotEmpty(weatherVoice.getAudioUrl())) {
                                    // The returned key is appended to the static host, and the
                                    // recording is queued before the spoken report whenever the
                                    // report has a URL.
                                    String[] urls = new String[]{staticHost + response.body().getKey(), weatherVoice.getAudioUrl()};
                                    preparePlaylist(urls);
                                }
                                else {
                                    String[] urls = new String[]{staticHost + response.body().getKey()};
                                    preparePlaylist(urls);
                                }

                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);
                                // Saves the local file name and the upload time in seconds;
                                // togglePlayback and onShareClick use them within the six-day
                                // window.
                                PreferenceUtils.putString(WeatherVoiceActivity.this, "voiceFileName", fileName);
                                PreferenceUtils.putLong(WeatherVoiceActivity.this, "voiceUploadTime", Calendar.getInstance().getTimeInMillis()/1000);
                            }
                            else {
                                Toast.makeText(WeatherVoiceActivity.this, "语音合成失败，请检查网络设置", Toast.LENGTH_LONG).show();
                                stopLoadingAnimation();
                            }
                        }

                        @Override
                        public void onFailure(Call<QiNiuUploadResponse> call, Throwable t) {
                            Toast.makeText(WeatherVoiceActivity.this, "语音合成失败，请检查网络设置", Toast.LENGTH_LONG).show();
                            stopLoadingAnimation();
                        }
                    });
                }
                else {
                    Toast.makeText(WeatherVoiceActivity.this, "语音合成失败，请检查网络设置", Toast.LENGTH_LONG).show();
                    stopLoadingAnimation();
                }
            }

            @Override
            public void onFailure(Call<QnTokenResponse> call, Throwable t) {
                Toast.makeText(WeatherVoiceActivity.this, "语音合成失败，请检查网络设置", Toast.LENGTH_LONG).show();
                stopLoadingAnimation();
            }
        });
    }
}
