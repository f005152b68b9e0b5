/*
 * Shows a blocking screen whose title, message and button text come from a BlockedVersionMessage
 * passed in the intent. The button opens the store URL, passed alongside it, through BrowserUtils.
 * Both startInstance overloads launch the screen in a cleared task. The one-argument form builds
 * the URL from the app's package name and passes a new default BlockedVersionMessage.
 */
package br.com.bellalio.recarga.ui.module.versionblocked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.util.BrowserUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class VersionBlockedActivity extends BaseActivity {

    /**
     * Extra keys shared by startInstance and loadArguments.
     */
    private static final String PLAY_STORE_URL = "PLAY_STORE_URL";
    private static final String VERSION_BLOCKED_MESSAGE = "VERSION_BLOCKED_MESSAGE";
    private String playStoreUrl;
    private BlockedVersionMessage blockedVersionMessage;

    @BindView(R.id.activity_version_blocked_title)
    TextView title;

    @BindView(R.id.activity_version_blocked_message)
    TextView message;

    @BindView(R.id.activity_version_blocked_update)
    Button update;

    public static void startInstance(Context context) {
        // The default URL is the store's details page with the id set to this app's package name.
        startInstance(
            context,
            "http://play.google.com/store/apps/details?id=" + context.getPackageName(),
            new BlockedVersionMessage()
        );
    }

    public static void startInstance(Context context, String playStoreUrl, BlockedVersionMessage blockedVersionMessage) {
        Intent intent = new Intent(context, VersionBlockedActivity.class);
        intent.putExtra(PLAY_STORE_URL, playStoreUrl);
        // The message travels as a Serializable extra and is read back with getSerializable.
        intent.putExtra(VERSION_BLOCKED_MESSAGE, blockedVersionMessage);
        // With the task cleared, back cannot return to any earlier screen of the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_blocked);
        loadArguments();
        // Binding needs the layout set above; loadArguments only reads extras, so it can run
        // first.
        ButterKnife.bind(this);
        init();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                if (bundle.containsKey(PLAY_STORE_URL)) {
                    // An absent key leaves playStoreUrl null; a key mapped to null gives the
                    // empty-string default.
                    playStoreUrl = bundle.getString(PLAY_STORE_URL, "");
                }

                if (bundle.containsKey(VERSION_BLOCKED_MESSAGE)) {
                    blockedVersionMessage = (BlockedVersionMessage) bundle.getSerializable(VERSION_BLOCKED_MESSAGE);
                }
            }
        }
    }

    /**
     * Needs blockedVersionMessage to be set, and both startInstance overloads always put it in the
     * intent.
     */
    private void init() {
        title.setText(blockedVersionMessage.title);
        message.setText(blockedVersionMessage.text);
        update.setText(blockedVersionMessage.buttonText);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read when the button is clicked, from the field filled in
                // loadArguments.
                BrowserUtils.openUri(VersionBlockedActivity.this, playStoreUrl);
            }
        });
    }
}
