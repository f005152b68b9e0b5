/*
 * Displays a notification's message in a single TextView. The text comes from the host activity's
 * intent extra, not from the arguments given to newInstance.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NotificationDetailFragment extends BaseFragment {

    @BindView(R.id.textview_notification_content)
    TextView notificationContentTextView;

    /**
     * The bundle becomes the fragment's arguments; initializeUi does not read them.
     */
    public static NotificationDetailFragment newInstance(Bundle bundle) {
        NotificationDetailFragment notificationDetailFragment = new NotificationDetailFragment();
        notificationDetailFragment.setArguments(bundle);
        return notificationDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        ButterKnife.bind(this, view);
        initializeUi();

        return view;
    }

    private void initializeUi() {
        // The key is exactly AGS_NOTIFICATION_MESSAGE; without that extra the message is null and
        // the view shows empty text.
        String message = getActivity().getIntent().getStringExtra("AGS_NOTIFICATION_MESSAGE");
        notificationContentTextView.setText(message);
    }

}
