/*
 * Shows two rows, each with an on/off status: one for the app's system notifications and one for a
 * deposit reminder. setContent builds both rows. The notification row reads
 * NotificationManagerCompat directly and, when tapped, opens the system settings. The reminder row
 * is hidden until onboarding reaches management_amount_complete. Otherwise it is filled once
 * APIContractReminderCheck returns data, and that data is kept in reminderData and handed to
 * AddPeriodSettingFragment on tap. onReturn re-reads the notification status and reloads the
 * reminder, so both rows are redrawn when the user comes back.
 */
package co.garrivio.android.scene.fragment;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.support.AppState;

import co.garrivio.android.R;
import co.garrivio.android.model.api.contract.APIContractReminderCheck;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AddPeriodReminderLayout;

import org.joda.time.DateTime;

/**
 * 알림 설정
 */
public class NotificationSettingFragment extends AIMBaseFragment {

    /**
     * Set only once the notification row is built. setButtonNotificationSetting returns early
     * without a context, so onReturn treats null here as a row that was never set up and skips
     * redrawing it.
     */
    private View buttonNotificationSetting = null;

    /**
     * Stays null until a reminder check succeeds with data. It is also the guard in onReturn and
     * the object passed to AddPeriodSettingFragment.
     */
    private APIContractReminderCheck.ReminderData reminderData = null;

    @SuppressLint("ValidFragment")
    public NotificationSettingFragment() {}

    private void initLayout() {
        setButtonNotificationSetting();

        sendRequest();
    }

    private void sendRequest() {
        // 운용 금액 설정 완료 전인 경우, 입금 알림 버튼을 보이지 않는다.
        if (AppState.onboardingStatus.getIndex() < AppState.OnboardingStatus.management_amount_complete.getIndex()) {
            // The row is hidden and no request is made, so reminderData stays null and the button
            // never gets a click listener.
            view.findViewById(R.id.button_add_deposit_notification).setVisibility(View.GONE);
            return;
        }

        //입금 설정 기록 확인
        new APIContractReminderCheck.Request().send(new ApiClient.ResultCallback<APIContractReminderCheck.Response>() {
            @Override
            public void onSuccess(int requestCode, APIContractReminderCheck.Response response) {
                // A null response or null data leaves the row as laid out and reminderData
                // unchanged.
                if (response != null && response.getData() != null) {
                    // When is_reminder_case is false, reminder_date is replaced with the
                    // dayOfMonth value of a new DateTime. This gives AddPeriodSettingFragment a date to
                    // start from.
                    reminderData = response.getData();
                    // 만약 reminder_case 가 없는 경우, 오늘 날짜 기준으로 reminder_date 설정.
                    reminderData.setReminder_date(reminderData.is_reminder_case() ?
                            reminderData.getReminder_date() :
                            Integer.valueOf(new DateTime().dayOfMonth().getAsString()));

                    setButtonAddDepositNotificationSetting();
                }
            }

            // On failure nothing is updated. If reminderData is still null, onReturn will not send
            // the request again.
            @Override
            public void onFailure(int requestCode, APIContractReminderCheck.Response response) {
            }
        });
    }

    private void setButtonAddDepositNotificationSetting() {
        View buttonView = view.findViewById(R.id.button_add_deposit_notification);
        TextView textView = view.findViewById(R.id.text_add_deposit_notification_status);

        // Status text, colour and weight all follow is_reminder_case: on, teal and bold when set,
        // otherwise off, grey and normal.
        textView.setText(getString(reminderData.is_reminder_case() ? R.string.on : R.string.off));
        textView.setTextColor(reminderData.is_reminder_case() ? 0xff48c9cf : 0xffb9bfc1);
        textView.setTypeface(reminderData.is_reminder_case() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        TextView textViewAmount = view.findViewById(R.id.text_add_deposit_amount);

        textViewAmount.setVisibility(reminderData.is_reminder_case() ? View.VISIBLE : View.GONE);
        if (reminderData.is_reminder_case()) {

            // The amount is divided by 10000 and truncated by the int cast, so 350000 shows as 35
            // and 15000 as 1.
            textViewAmount.setText(getString(R.string.add_deposit_period_format,
                    AddPeriodReminderLayout.getDateString(getContext(), reminderData.getReminder_date()),
                    "" + (int) (reminderData.getReminder_amount() / 10000.0))); // 금액은 만 단위로 표시
        }

        buttonView.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                pushFragment(new AddPeriodSettingFragment(reminderData));
            }
        });
    }

    private void setButtonNotificationSetting() {
        if (getContext() == null) return;
        buttonNotificationSetting = view.findViewById(R.id.button_notification);

        TextView textView = view.findViewById(R.id.text_notification_status);

        // The status is read from NotificationManagerCompat every time this runs, so calling it
        // again in onReturn picks up changes made in the system settings.
        textView.setText(getString(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ?
                R.string.on : R.string.off));
        textView.setTextColor(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ? 0xff48c9cf : 0xffb9bfc1);
        textView.setTypeface(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        buttonNotificationSetting.setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                if (getActivity() == null || getContext() == null) return;

                Intent intent = new Intent();

                // Android O and later pass the package under the
                // android.provider.extra.APP_PACKAGE key. Lollipop up to O uses the app_package
                // and app_uid extras. Older versions open the app's details page through a
                // package: URI instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getContext().getPackageName());
                    intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
                } else {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_notification_setting);
        return view;
    }

    @Override
    public void onReturn() {
        super.onReturn();

        if (buttonNotificationSetting != null) setButtonNotificationSetting();
        // Reloads the reminder only if an earlier check succeeded, so the on/off state and amount
        // are fetched from the server again.
        if (reminderData != null) sendRequest();
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_white);
        initLayout();         // 실제 layout 작업.
        sendRequest();
    }
}
