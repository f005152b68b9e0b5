package br.com.bellalio.recarga.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.ui.activity.FullscreenWebviewActivity;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.linearlayout_rate_my_app)
    LinearLayout mAppReviewBtn;

    @BindView(R.id.fragment_about_version_text)
    TextView mVersionText;

    @BindView(R.id.fragment_about_copyright_text)
    TextView mCopyrightText;

    @BindView(R.id.fragment_about_terms_link)
    TextView mTermsLink;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);

        ButterKnife.bind(this, view);

        init();

        return view;
    }

    private void init() {
        try {
            // Flag 0 requests no extra package details; only versionName is read.
            final PackageInfo packageInfo = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(), 0);

            mVersionText.setText(String.format(getString(R.string.label_version),
                    packageInfo.versionName));
        } catch (final PackageManager.NameNotFoundException e) {
            // INVISIBLE rather than GONE keeps the text's space in the layout when the package
            // lookup fails.
            mVersionText.setVisibility(View.INVISIBLE);
        }

        // A missing parameter defaults to "true", so the entry shows unless configuration sets
        // another value; otherwise its visibility is left as inflated.
        if (ConfigurationCache.getInstance().get().getParameterValueByKey("APP_REVIEW_ENABLED", "true").equals("true")) {
            mAppReviewBtn.setVisibility(View.VISIBLE);
        }

        mCopyrightText.setText(String.format(getString(R.string.label_copyright),
                getString(R.string.app_manufacturer)));

        final SpannableString termsText = new SpannableString(getString(R.string.label_terms_link));
        // The underline spans the whole label, from 0 to its length.
        termsText.setSpan(new UnderlineSpan(), 0, termsText.length(), 0);
        mTermsLink.setText(termsText);
        mTermsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullscreenWebviewActivity.startInstance(getContext(), getString(R.string.terms_url));
            }
        });
    }

    @OnClick(R.id.linearlayout_rate_my_app)
    public void onClickRateMyApp() {
        final String appPackageName = getContext().getPackageName();
        final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store out of the back stack; NEW_DOCUMENT with MULTIPLE_TASK opens
        // it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
