/*
 * Shows a global statistics score in a circular WheelView, with the score text, a colour band and
 * a "last seen" subtitle. Network state drives loading: onStart registers a NetworkStateReceiver
 * whose callbacks set networkAvailable and call loadData. loadData requests the statistics only
 * while dataLoaded is false, so a successful response is fetched once and failures are retried on
 * the next network callback. initViews hides the wheel until initData fills in the text and
 * colours and starts the wheel animation. The "see more" link opens DashboardDrillDownActivity.
 */
package com.telnono.demo.standard.master.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.demo.standard.master.R;
import com.telnono.demo.standard.master.persistence.CachedConstants;
import com.telnono.demo.standard.master.persistence.Preferences;
import com.telnono.demo.standard.master.rest.data.response.statistics.StatisticsApiResponse;
import com.telnono.demo.standard.master.rest.retrofit.endpoints.EndpointStatistics;
import com.telnono.demo.standard.master.rest.retrofit.factory.RestManager;
import com.telnono.demo.standard.master.rest.retrofit.services.HTTPCallback;
import com.telnono.demo.standard.master.rest.util.ApiUtils;
import com.telnono.demo.standard.master.ui.custom.TypefaceUtil;
import com.telnono.demo.standard.master.ui.custom.WheelView;
import com.telnono.demo.standard.master.ui.dialogutil.DialogFactory;
import com.telnono.demo.standard.master.ui.screen_base.implementations.BaseActivity;
import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelPacificoImp;
import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelTracklinkImp;
import com.telnono.demo.standard.master.ui.screen_base.interfaces.OnCheckChoosenSideMenuItem;
import com.telnono.demo.standard.master.ui.util.InteractionUtil;
import com.telnono.demo.standard.master.ui.util.TimerUtil;
import com.telnono.demo.standard.master.util.CustomTypefaceSpan;
import com.telnono.demo.standard.master.util.DateUtil;
import com.telnono.demo.standard.master.util.NetworkStateReceiver;

import org.joda.time.DateTime;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardActivity extends BaseActivity implements OnCheckChoosenSideMenuItem, NetworkStateReceiver.NetworkStateReceiverListener
{
    /**
     * Same object as this, kept as a field; initData reads display metrics through it.
     */
    Context context = this;
    private WheelView circularProgress;
    private TextView tvProgress, tvProgressScore, tvProgressSeeMore, tvProgressMsg, textViewDashboardMessage, textViewDashboardTextView;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Written only by the network callbacks, just before each loadData call, so loadData sees the
     * latest connectivity state.
     */
    private boolean networkAvailable = false;
    /**
     * Set to true only in the success callback; failures and the offline branch keep it false so a
     * later network callback retries.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        DateUtil.addActivity(this);

    }

    /**
     * Does nothing once a response has arrived. With no service or no network it renders the
     * fallback state at once through initData(null). Otherwise it shows a progress dialog and
     * issues the request; both callbacks dismiss the dialog before rendering.
     */
    private void loadData()
    {
        if (!dataLoaded)
        {
            EndpointStatistics service = RestManager.getInstance().getErrorHandledService(EndpointStatistics.class, "GET", "/REST/Api/resources/statistics");

            if (service != null && networkAvailable)
            {
                DialogFactory.showProgressDialog(this);

                // Requests "global" statistics for the stored voucher id; the other four
                // parameters are passed as null.
                service.getStatistics("global", Preferences.getVoucherId(), null, null, null, null, new HTTPCallback<StatisticsApiResponse>()
                {

                    @Override
                    public void success(StatisticsApiResponse statisticsApiResponse, Response response)
                    {
                        super.success(statisticsApiResponse, response);
                        DialogFactory.dismissProgressDialog();
                        // The response is stored in the shared CachedConstants singleton before
                        // rendering, so it stays available after this callback returns.
                        CachedConstants.getInstance().setStatisticsApiResponse(statisticsApiResponse);
                        initData(statisticsApiResponse);
                        // Set after initData so the success path is the only one that stops
                        // further loadData calls.
                        dataLoaded = true;

                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        DialogFactory.dismissProgressDialog();
                        // On failure the screen still becomes visible with current time and a
                        // not-available score, and dataLoaded stays false for a retry.
                        initData(null);
                        dataLoaded = false;
                    }
                });
            }
            else
            {
                initData(null);
                dataLoaded = false;
            }
        }
    }

    @Override
    protected ActivityHeader initViews()
    {
        circularProgress = findViewById(R.id.circleProgressViewDashboard);
        tvProgress = findViewById(R.id.textViewDashboardProgress);
        tvProgressScore = findViewById(R.id.textViewDashboardProgressNumb);
        tvProgressSeeMore = findViewById(R.id.textViewDashboardSeeMoreDetails);
        textViewDashboardMessage = findViewById(R.id.textViewDashboardText);
        textViewDashboardTextView = findViewById(R.id.textViewDashboardTextView);

        // The click is dispatched to this activity's onClick, which matches on the view id.
        tvProgressSeeMore.setOnClickListener(this);

        if ("tracklink".equals("tracklink"))
        {
            tvProgressSeeMore.setTypeface(TypefaceUtil.TypefacePacifico.HandelGoth.getTypeface(this));
            textViewDashboardMessage.setTypeface(TypefaceUtil.TypefacePacifico.HammerThin.getTypeface(this));
            textViewDashboardTextView.setTypeface(TypefaceUtil.TypefacePacifico.HammerThin.getTypeface(this));
            tvProgressScore.setTypeface(TypefaceUtil.TypefacePacifico.HammerThin.getTypeface(this));

            String dashboardMessage = getResources().getString(R.string.DASHBOARD_DESCRIPTION);
            // DASHBOARD_DESCRIPTION must contain a period: with none, indexOf returns -1 and the
            // first setSpan gets a negative end. For "Hello. World" the dot is at 5, so the thin
            // span covers 0..5 ("Hello"), the dot itself gets no custom span, and the bold span
            // covers 6..12 (" World").
            int dotPosition = dashboardMessage.indexOf(".");

            SpannableString styledString = new SpannableString(dashboardMessage);

            Typeface thinFont = TypefaceUtil.TypefacePacifico.HammerThin.getTypeface(this);
            Typeface boldFont = TypefaceUtil.TypefacePacifico.HandelGoth.getTypeface(this);

            // First sentence in the thin font, the rest in the bold one
            styledString.setSpan(new CustomTypefaceSpan("", thinFont), 0, dotPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            styledString.setSpan(new CustomTypefaceSpan("", boldFont), dotPosition + 1, dashboardMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            textViewDashboardMessage.setText(styledString);
            textViewDashboardTextView.setText(styledString);
        }

        // On 3- and 4-inch screens the message view is shown and the second text view is removed
        // from layout; on other sizes both keep their layout-defined visibility.
        if (ApiUtils.is3InchScreen(getWindowManager().getDefaultDisplay()) || ApiUtils.is4InchScreen(getWindowManager().getDefaultDisplay()))
        {
            textViewDashboardMessage.setVisibility(View.VISIBLE);
            textViewDashboardTextView.setVisibility(View.GONE);
        }

        InteractionUtil.getInstance().setupAnimator(tvProgressSeeMore);

        // Wheel and progress label start invisible and appear only when initData runs, after the
        // first load attempt.
        showViews(false);

        return new ActivityHeader(false, getResources().getString(R.string.DASHBOARD_TITLE), "", "");
    }

    @Override
    protected void onRightOptionMenuClick()
    {

    }

    /**
     * Renders whatever loadData produced; null means no data. Date fields fall back to the current
     * time whenever statistics[0].toDate cannot be read. The score is parsed from
     * statistics[0].scoreValue; when that fails the score text shows NOT_AVAILABLE and
     * progressValue stays 0, so the wheel animates to empty.
     */
    @SuppressLint("SetTextI18n")
    public void initData(StatisticsApiResponse statistics)
    {
        showViews(true);
        int progressValue = 0;
        String lastTime, lastDay, lastMonth;
        DateTime date = DateTime.now();
        boolean scoreValueAvailable = true;

        if (statistics == null)
        {
            lastDay = date.toString("dd");
            lastMonth = date.toString("MMMM");
            lastTime = date.toString("HH:mm");
            tvProgressScore.setText(getResources().getString(R.string.NOT_AVAILABLE));
        }
        else
        {
            try
            {
                // withMillis returns a new DateTime with the same zone; any failure here, such as
                // a null or empty statistics array or a non-numeric toDate, lands in the catch and
                // keeps now.
                date = date.withMillis(Long.valueOf(statistics.statistics[0].toDate));
                lastDay = date.toString("dd");
                lastMonth = date.toString("MMMM");
                lastTime = date.toString("HH:mm");

            }
            catch (Exception e)
            {
                lastDay = date.toString("dd");
                lastMonth = date.toString("MMMM");
                lastTime = date.toString("HH:mm");
            }

            try
            {
                double score = Double.parseDouble(statistics.statistics[0].scoreValue);
                // Math.round rounds half up, so "7.5" becomes 8 and "7.4" becomes 7; the long
                // result is cast to int.
                progressValue = (int) Math.round(score);

                // Negative scores are clamped to 0; values above 10 are not clamped here and fall
                // through to the transparent colour below.
                if (progressValue < 0)
                {
                    progressValue = 0;
                }
            }
            catch (Exception e)
            {
                scoreValueAvailable = false;
            }

            if (scoreValueAvailable)
            {
                String partialScore = String.valueOf(progressValue);
                String totalScore = "/10";

                SpannableString finalScore = new SpannableString(partialScore);
                // The score number uses the large main_dashboard_score size and "/10" the smaller
                // total size, so a score of 8 reads as "8/10" with a bigger "8".
                finalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_dashboard_score)), 0, partialScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                SpannableString finalTotalScore = new SpannableString(totalScore);
                finalTotalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_dashboard_total_score)), 0, totalScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // On 4-inch screens both text views get centred wrap-content params with pixel
                // margins 20, 0, 20, 100, and the score spans are overlaid with the small-screen
                // sizes over the same ranges.
                if (ApiUtils.is4InchScreen(getWindowManager().getDefaultDisplay()))
                {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(20, 0, 20, 100);
                    llp.gravity = Gravity.CENTER;
                    textViewDashboardMessage.setLayoutParams(llp);

                    finalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_small_dashboard_score)), 0, partialScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    finalTotalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_small_dashboard_total_score)), 0, totalScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    textViewDashboardTextView.setLayoutParams(llp);


                    finalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_small_dashboard_score)), 0, partialScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    finalTotalScore.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.main_small_dashboard_total_score)), 0, totalScore.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                    float heightDp = displayMetrics.heightPixels / displayMetrics.density;

                    int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
                    // Replaces the params set on textViewDashboardTextView a few lines above with
                    // a width of widthPixels divided by density and a height of 300; for example,
                    // 1080 pixels at density 3 gives 360.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthDp,300);
                    textViewDashboardTextView.setLayoutParams(params);
                }

                CharSequence sequence = TextUtils.concat(finalScore, finalTotalScore);
                tvProgressScore.setText(sequence);

                // Fully transparent default, kept only when progressValue is above 10.
                int circularBackColor = Color.parseColor("#00FFFFFF");

                // Bands by rounded score: 0 to 1 poor, 2 to 5 average, 6 to 8 good, 9 to 10
                // excellent.
                if (progressValue <= 1)
                {
                    circularBackColor = getResources().getColor(R.color.poor);
                }
                else if (progressValue <= 5)
                {
                    circularBackColor = getResources().getColor(R.color.average);
                }
                else if (progressValue <= 8)
                {
                    circularBackColor = getResources().getColor(R.color.good);
                }
                else if (progressValue <= 10)
                {
                    circularBackColor = getResources().getColor(R.color.excellent);
                }

                // The same band colour tints both the wheel's filled part and the score text.
                circularProgress.setFullColor(circularBackColor);
                tvProgressScore.setTextColor(circularBackColor);
            }
            else
            {
                tvProgressScore.setText(getResources().getString(R.string.NOT_AVAILABLE));
            }
        }

        // Joda pattern "MMMM" gives the full month name in the default locale, producing text like
        // "07 de March - 14:05".
        String lastTripText = lastDay + " de " + lastMonth + " - " + lastTime;
        updateSubtitle(getResources().getString(R.string.DASHBOARD_LAST_SEEN) + " " + lastTripText);

        // ObjectAnimator reaches these properties through setPercentageEmpty and setPercentageFull
        // on WheelView. The full fraction is progressValue / 10, so 8 animates to 0.8 over 1000 ms
        // while the empty part runs 0 to 1 over 700 ms.
        ObjectAnimator viewEmptyAnimator = ObjectAnimator.ofFloat(circularProgress, "percentageEmpty", 0F, 1F);
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(circularProgress, "percentageFull", 0F, progressValue * 10.0F * 0.01F);
        viewEmptyAnimator.setDuration(700);
        viewAnimator.setDuration(1000);
        viewEmptyAnimator.setInterpolator(new DecelerateInterpolator());
        viewAnimator.setInterpolator(new DecelerateInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(viewEmptyAnimator, viewAnimator);

        // The animator set is started from the TimerUtil's onTimer callback rather than directly,
        // after the views are made visible.
        new TimerUtil(this, 500)
        {
            @Override
            public void onTimer()
            {
                animatorSet.start();
            }
        };
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own clicks first; only the see-more link is handled here.
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.textViewDashboardSeeMoreDetails:
                Intent details = new Intent(this, DashboardDrillDownActivity.class);
                startActivity(details);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // After the drill-down screen is launched, this receiver no longer notifies the
                // activity, so network changes stop calling loadData.
                networkStateReceiver.removeListener(this);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the wheel's layout space, so the screen does not reflow
     * when data arrives.
     */
    void showViews(boolean show)
    {
        circularProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tvProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void networkAvailable()
    {
        // The flag must be set before loadData, which reads it to decide whether to request.
        networkAvailable = true;
        loadData();
    }

    @Override
    public void networkUnavailable()
    {
        networkAvailable = false;
        // Without data yet, this renders the fallback state; the connectivity message is shown
        // either way.
        loadData();
        showConnectivityErrorMessage("no_internet_connection");
    }

    @Override
    protected void onStart()
    {
        // A new receiver is created on every start and unregistered in onStop, so each start and
        // stop pair uses its own instance.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // Must match the registerReceiver call in onStart.
        this.unregisterReceiver(networkStateReceiver);

        super.onStop();
    }

    @Override
    public SideMenuViewModelPacificoImp getThisScreenSideMenuPacificoItemType()
    {
        // Both side menu variants mark this screen as their DASHBOARD entry.
        return SideMenuViewModelPacificoImp.DASHBOARD;
    }

    @Override
    public SideMenuViewModelTracklinkImp getThisScreenSideMenuTracklinkItemType()
    {
        return SideMenuViewModelTracklinkImp.DASHBOARD;
    }
}
