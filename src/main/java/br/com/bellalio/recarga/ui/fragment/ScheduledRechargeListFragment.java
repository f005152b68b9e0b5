/*
 * Shows the customer's scheduled recharges as a list, with an add row whose visibility depends on
 * configuration. Each refresh reads the list from ScheduleRechargeCache, and the item listeners
 * index into that same list. A tap opens the detail screen. A long press, or a tap while the
 * delete action mode is active, goes through two permission checks and a confirmation dialog
 * before a delete request is sent. When the request succeeds, the returned customer is stored in
 * CustomerCache and the list is rebuilt. The pending call is cancelled in onDestroy.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.ScheduleRechargeCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeDetailActivity;
import br.com.bellalio.recarga.ui.adapter.ScheduledRechargeListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.ViewUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ScheduledRechargeListFragment extends BaseFragment {

  @BindView(R.id.linearlayout_scheduled_recharge)
  LinearLayout scheduledRechargeLinearLayout;

  @BindView(R.id.divider)
  View dividerView;

  @BindView(R.id.linearlayout_list_content)
  LinearLayout listContentLinearLayout;
  
  @BindView(R.id.listview_scheduled_recharge)
  ListView scheduledRechargeListView;

  /**
   * Created in initializeUi; shown just before a delete request and dismissed in every callback
   * outcome except a cancelled call.
   */
  private DefaultProgressDialog mProgressDialog;

  /**
   * The most recent delete request; only the latest one is kept, and it is the one cancelled in
   * onDestroy.
   */
  private Call<Customer> mScheduledCall;

  /**
   * Non-null only while the delete action mode is open; this stops the delete menu item from
   * starting a second mode.
   */
  private ActionMode mActionMode;

  /**
   * The list last read from the cache; adapter positions index into it, so it must be replaced
   * together with the adapter on each refresh.
   */
  private ArrayList<ScheduledRecharge> mScheduledRecharges;

  public static ScheduledRechargeListFragment newInstance() {
    return new ScheduledRechargeListFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is never called and the delete menu item does not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_scheduled_recharge_list, container, false);

    ButterKnife.bind(this, view);
    initializeUi();
    // The list is also rebuilt in onResume, so changes made on the add or detail screens show up
    // when the user returns.
    refreshRecyclerView();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshRecyclerView();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first removes items added by the host activity or an earlier inflation, so only the
    // delete item is shown.
    menu.clear();
    inflater.inflate(R.menu.menu_delete, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_delete:
        // Returning false while a mode is open leaves the current mode in place instead of
        // stacking a new one.
        if (mActionMode != null) {
          return false;
        }

        mActionMode = getBaseActivity().startSupportActionMode(new ActionBarCallBack());
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void initializeUi() {
    mProgressDialog = new DefaultProgressDialog(getContext());
    initializeScheduledRechargeAddLinearLayout(View.VISIBLE);
  }

  private void initializeScheduledRechargeAddLinearLayout(int visibility) {
    // A missing parameter falls back to an empty list of blocked codes, and a missing
    // CREATE_SCHEDULE_FROM_MENU falls back to "true".
    String blockedDDDs = ConfigurationCache.getInstance().get()
        .getParameterValueByKey("BLOCKED_DDDS_FOR_CREATE_SCHEDULE_FROM_MENU", "");

    // The requested visibility is overridden with GONE when the flag is anything other than
    // exactly "true" (for example "false" or "TRUE"), or when the customer's number falls under a
    // blocked DDD. The action mode therefore cannot make the row visible once configuration hides
    // it.
    if (!ConfigurationCache.getInstance().get()
        .getParameterValueByKey("CREATE_SCHEDULE_FROM_MENU", "true").equals("true")
        || PhoneUtils.isDddBlocked(CustomerCache.getInstance().get().getMsisdn(), blockedDDDs)) {
      setScheduledRechargeLinearLayoutVisibility(View.GONE);
    } else {
      setScheduledRechargeLinearLayoutVisibility(visibility);
    }
  }

  /**
   * The divider is toggled with the row so that no stray separator is left when the row is hidden.
   */
  private void setScheduledRechargeLinearLayoutVisibility(int visibility) {
    scheduledRechargeLinearLayout.setVisibility(visibility);
    dividerView.setVisibility(visibility);
  }

  private void refreshRecyclerView() {
    // Replacing the field here keeps the positions used by the click, long-click and action-mode
    // listeners in step with the new adapter.
    mScheduledRecharges = ScheduleRechargeCache.getInstance().get();

    if (!mScheduledRecharges.isEmpty()) {
      listContentLinearLayout.setVisibility(View.VISIBLE);
      scheduledRechargeListView.setAdapter(new ScheduledRechargeListAdapter(getContext(), mScheduledRecharges));
      ViewUtils.setListViewHeightBasedOnChildren(scheduledRechargeListView);
      scheduledRechargeListView.setOnItemClickListener(getScheduleRechargeListViewOnItemClickListener());
      // A long press always starts the delete flow, whether or not the action mode is open.
      scheduledRechargeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          deleteScheduledRecharge(mScheduledRecharges.get(position));
          return true;
        }
      });
    } else {
      // With an empty cache, the whole list area is hidden and the old adapter and listeners stay
      // attached to the hidden list.
      listContentLinearLayout.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.linearlayout_add_scheduled_recharge)
  public void onClickAddScheduledRechargeLinearLayout(View view) {
    ScheduledRechargeAddActivity.startInstance(getContext());
  }

  private AdapterView.OnItemClickListener getScheduleRechargeListViewOnItemClickListener() {
    return new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScheduledRecharge scheduledRecharge = mScheduledRecharges.get(position);
        ScheduledRechargeDetailActivity.startInstance(getContext(), scheduledRecharge);
      }
    };
  }

  private void deleteScheduledRecharge(final ScheduledRecharge scheduledRecharge) {
    // Deletion runs only if READ_PHONE_STATE is granted and then, from inside that grant callback,
    // GET_ACCOUNTS too. If either is refused, the flow stops and no dialog or request happens.
    PermissionValidator.with(getContext())
        .setTitle(R.string.permission_read_phone_state_title)
        .setMessage(R.string.permission_read_phone_state_message)
        .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
        .setPermission(Manifest.permission.READ_PHONE_STATE)
        .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
          @Override
          public void onPermissionGranted() {
            PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_contacts_to_login_title)
                .setMessage(R.string.permission_read_contacts_to_login_message)
                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                .setPermission(Manifest.permission.GET_ACCOUNTS)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                  @Override
                  public void onPermissionGranted() {
                    new SimpleConfirmationDialog(getContext()).show(R.string.dialog_title_delete_scheduled_recharge,
                        R.string.dialog_simple_confirmation_message, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is shown only after the user confirms, and the
                        // callback dismisses it.
                        mProgressDialog.show();
                        makeRequest(scheduledRecharge);
                      }
                    });
                  }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
          }
        })
        .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
        .validate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling here makes onFailure see a cancelled call, which it ignores, so no dialog is
    // shown for a fragment that is gone.
    RetrofitUtils.executeCancel(mScheduledCall);
  }

  private void makeRequest(ScheduledRecharge scheduledRecharge) {
    // The request targets the cached customer's number and the recharge's id; the response body is
    // the updated customer.
    mScheduledCall = new RestFactory(getContext()).getScheduleRest()
        .delete(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge.getId());

    mScheduledCall.enqueue(new ScheduleRechargeCallback());
  }

  private class ScheduleRechargeCallback extends RestCallback<Customer> {

    @Override
    public void onSuccess(Call<Customer> call, Response<Customer> response) {
      // With a null body, the caches and the list are left unchanged, but the success dialog is
      // still shown.
      if (response.body() != null) {
        CustomerCache.getInstance().set(response.body());
        refreshRecyclerView();
      }

      mProgressDialog.dismiss();
      new SimpleAlertDialog(getContext()).show(getString(R.string.dialog_success_delete_schedule_recharge_title),
          getString(R.string.dialog_success_delete_schedule_recharge_message));
    }

    @Override
    public void onError(Call<Customer> call, Response<Customer> response) {
      mProgressDialog.dismiss();
      AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
    }

    @Override
    public void onFailure(Call<Customer> call, Throwable t) {
      // Cancellation reaches onFailure as well; returning early leaves the progress dialog alone
      // and shows no network error.
      if (call.isCanceled()) {
        return;
      }
      Timber.e(t, "ScheduleRechargeCallback.onFailure");

      mProgressDialog.dismiss();
      AlertDialogUtils.showNoInternetErrorDialog(getContext());
    }
  }

  /**
   * Turns list taps into deletions while the mode is open, and hides the add row for that time.
   */
  public class ActionBarCallBack implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater().inflate(R.menu.menu_confirm, menu);
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      mode.setTitle(R.string.label_header_delete_schedule_recharge);
      mode.setSubtitle(R.string.label_description_schedule_recharge);
      // The detail-opening tap listener is swapped out here, and onDestroyActionMode puts it back.
      scheduledRechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          deleteScheduledRecharge(mScheduledRecharges.get(position));
        }
      });

      // Passing GONE hides the add row while deleting, and the configuration checks can only keep
      // it hidden.
      initializeScheduledRechargeAddLinearLayout(View.GONE);
      return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_confirm:
          // Finishing the mode leads to onDestroyActionMode, which restores the normal list
          // behaviour.
          mActionMode.finish();
          return true;

        default:
          return false;
      }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      initializeScheduledRechargeAddLinearLayout(View.VISIBLE);
      scheduledRechargeListView.setOnItemClickListener(getScheduleRechargeListViewOnItemClickListener());
      // Clearing the field lets the delete menu item start a new mode.
      mActionMode = null;
    }
  }
}
