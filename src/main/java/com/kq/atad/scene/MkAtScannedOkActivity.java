package com.kq.atad.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.kq.atad.template.models.MkAdTpAdSourceModel;

/**
 * The page a scan ends on when no risk is left.
 */
public class MkAtScannedOkActivity extends Activity {
    private static final String EXTRA_SOURCE = "ad_source";

    public static void launch(Context context, MkAdTpAdSourceModel sourceModel) {
        Intent intent = new Intent(context, MkAtScannedOkActivity.class);
        intent.putExtra(EXTRA_SOURCE, sourceModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText("手机很安全，未发现风险");
        setContentView(text);
    }
}
