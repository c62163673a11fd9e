/*
 * Shows the VIP membership screen: a banner with the user's name, avatar and membership period, a
 * grid of purchasable SKUs, a list of rights and a horizontal list of VIP roles. The role list is
 * fetched once in onCreate, while refreshVipInfo runs on every resume to re-read the account from
 * TokenManager and request SKUs and rights again. Tapping a grid cell stores the choice in the SKU
 * adapter, and the open button hands that selected SKU to VipPayDialog. start launches the screen
 * from either an Activity or another Context.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.db.model.VipSku;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.VipSkuResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.RoleVipListAdapter;
import com.bellevio.weather.mvp.ui.adapter.VipRightAdapter;
import com.bellevio.weather.mvp.ui.view.LoginDialog;
import com.bellevio.weather.mvp.ui.view.custom.NiceImageView;
import com.bellevio.weather.mvp.ui.view.custom.VipPayDialog;

import app.util.ApiClient;
import app.util.DeviceUtils;
import util.StringUtils;
import util.Analytics;

import java.util.ArrayList;
import java.util.List;

import app.account.TokenManager;

import app.weather.adapter.VipSkuAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class VipActivity extends BaseActivity {

    private Toolbar toolbar;
    private GridView priceGrid;
    private RecyclerView rightsList;
    private ConstraintLayout vipBannerLayout;
    private NiceImageView avatarImage;
    private TextView nameText;
    private TextView expireText;
    private VipSkuAdapter pricePagerAdapter;
    private VipRightAdapter rightAdapter;
    /**
     * Last SKU list received from getVipData, handed to the grid adapter on the UI thread.
     */
    private List<VipSku> skuList;
    private RecyclerView roleListView;
    private RoleVipListAdapter roleAdapter;
    private Button openButton;
    private TextView agreementText;

    /**
     * Binds views and wires listeners and adapters; it relies on onCreate having called
     * setContentView first so findViewById can find them.
     */
    private void initViews() {
        vipBannerLayout = findViewById(R.id.vip_banner);
        avatarImage = findViewById(R.id.image_avatar);
        nameText = findViewById(R.id.text_name);
        expireText = findViewById(R.id.text_expire);
        priceGrid = findViewById(R.id.grid_vip);
        rightsList = findViewById(R.id.list_rights);
        toolbar = findViewById(R.id.toolbar);
        openButton = findViewById(R.id.btn_open);
        agreementText = findViewById(R.id.text_agreement);
        roleListView = findViewById(R.id.list_role);

        // The navigation icon just finishes the activity.
        toolbar.setNavigationOnClickListener(this::onBackClick);
        openButton.setOnClickListener(this::onOpenClick);

        pricePagerAdapter = new VipSkuAdapter(this);
        priceGrid.setAdapter(pricePagerAdapter);
        priceGrid.setFocusable(false);
        priceGrid.setOnItemClickListener(this::onPriceItemClick);

        rightAdapter = new VipRightAdapter(this);
        LinearLayoutManager rightManager = new LinearLayoutManager(this);
        rightsList.setAdapter(rightAdapter);
        rightsList.setLayoutManager(rightManager);

        // Characters 12 to 19 hold the bracketed title 《会员服务协议》; both spans below cover that
        // range, with the end index 20 exclusive.
        SpannableString agreementSpan = new SpannableString("开通会员，表示您已经同意《会员服务协议》。客服联系QQ：123456789，联系邮箱：biz@company.example");
        // Tapping the title opens the agreement page in WebViewActivity.
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(VipActivity.this, WebViewActivity.class);
                intent.putExtra("intent_uri", "http://www.weather.example/user_vip_agreement.html");
                intent.putExtra("intent_bury", "UserProtocolDialogFragment");
                intent.putExtra("intent_web_type", 0);
                startActivity(intent);
            }
        }, 12, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.neutral_60)), 12, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementSpan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        initViews();

        // Roles are requested once per creation; the response is dropped if the activity was
        // destroyed meanwhile, since showRoles touches views.
        ApiClient.getInstance().getApiService().roleList().enqueue(new CustomCallback<DataResult<List<Role>>>() {
            @Override
            public void onFailure(Call<DataResult<List<Role>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResult<List<Role>>> call, Response<DataResult<List<Role>>> response) {
                super.onResponse(call, response);
                if (isDestroyed()) {
                    return;
                }

                // Roles are shown only when the HTTP call succeeded and the body also reports
                // success.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<Role> roleList = response.body().getResult();
                    showRoles(roleList);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen re-reads membership state and
        // requests SKUs again.
        refreshVipInfo();
        Analytics.onEvent("vip_page_show");
    }

    private void showRoles(List<Role> roleList) {
        // The adapter and its horizontal layout are created on the first call only.
        if (roleAdapter == null) {
            roleAdapter = new RoleVipListAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            roleListView.setLayoutManager(manager);
            roleListView.setAdapter(roleAdapter);
        }
        // Keeps only roles whose isVip() is true, in their original order, in a fresh list on each
        // call.
        List<Role> roles = new ArrayList<>();
        for (Role role : roleList) {
            if (role.isVip()) {
                roles.add(role);
            }
        }
        roleAdapter.setRoles(roles);
        roleAdapter.notifyDataSetChanged();
    }

    private void refreshVipInfo() {
        loadVipData();

        // Null user info shows the guest label with the default avatar; a user without an avatar
        // URL keeps whatever image the view already has.
        UserInfo userInfo = TokenManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            nameText.setText(userInfo.getName());
            if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
                Glide.with(this)
                        .load(userInfo.getAvatar())
                        .into(avatarImage);
            }
        } else {
            nameText.setText("游客");
            Glide.with(this)
                    .load(R.drawable.img_default_avatar)
                    .into(avatarImage);
        }

        // A null array means no membership; otherwise entries 0 and 1 are formatted as yyyy/MM/dd
        // and joined with a dash after the validity label, and the banner switches to the
        // activated background and a second text color.
        long[] vipTime = TokenManager.getInstance().getVipTime();
        if (vipTime == null) {
            //未开通
            expireText.setText("开通会员免广告");
            vipBannerLayout.setBackgroundResource(R.drawable.bg_vip_unlock);
            nameText.setTextColor(Color.parseColor("#4D4D4D"));
            expireText.setTextColor(Color.parseColor("#4D4D4D"));
            openButton.setText("开通会员免广告");
        } else {
            vipBannerLayout.setBackgroundResource(R.drawable.bg_vip_unlock_activated);
            nameText.setTextColor(Color.parseColor("#976535"));
            expireText.setTextColor(Color.parseColor("#976535"));
            openButton.setText("续费");
            //已开通
            expireText.setText("有效期：" + TimeUtils.millis2String(vipTime[0], "yyyy/MM/dd") + "-" + TimeUtils.millis2String(vipTime[1], "yyyy/MM/dd"));
        }
    }

    private void loadVipData() {
        ApiClient.getInstance().getApiService().getVipData().enqueue(new CustomCallback<DataResult<VipSkuResponse>>() {
            @Override
            public void onFailure(Call<DataResult<VipSkuResponse>> call, Throwable t) {
                ToastUtils.showShort("VIP信息获取失败");
            }

            @Override
            public void onResponse(Call<DataResult<VipSkuResponse>> call, Response<DataResult<VipSkuResponse>> response) {
                // Both failure paths show the same toast; on success the SKU list and the rights
                // list come from the same response body.
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    ToastUtils.showShort("VIP信息获取失败");
                    return;
                }
                skuList = response.body().getResult().getVipSkuList();
                // Adapter updates are posted through ThreadUtils so the views are changed on the
                // UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pricePagerAdapter.setSkus(skuList);
                        pricePagerAdapter.notifyDataSetChanged();

                        rightAdapter.setRights(response.body().getResult().getVipRightList());
                        rightAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onOpenClick(View view) {
        openPayDialog();
    }

    private void onPriceItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter keeps the selection; openPayDialog reads it back through getSelectedSku.
        pricePagerAdapter.setSelectedPosition(position);
        pricePagerAdapter.notifyDataSetChanged();
    }

    private void openPayDialog() {
        // The login prompt appears only when no account is bound and DeviceUtils.isDebugBuild()
        // returns true; otherwise the pay flow continues.
        if (!TokenManager.getInstance().hasBoundAccount() && DeviceUtils.isDebugBuild()) {
            LoginDialog loginDialog = new LoginDialog();
            Bundle bundle = new Bundle();
            bundle.putString("from", "profile");
            loginDialog.setArguments(bundle);
            loginDialog.showDialog(this);
            ToastUtils.showShort("登录后才能充值会员哦！");
            return;
        }
        // With no SKU selected the open button does nothing.
        if (pricePagerAdapter.getSelectedSku() == null) {
            return;
        }

        VipPayDialog dialog = new VipPayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", pricePagerAdapter.getSelectedSku());
        dialog.setArguments(bundle);
        dialog.showDialog(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context launches without extra flags.
        if (context instanceof Activity) {

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
