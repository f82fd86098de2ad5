/*
 * Shows a fingerprint prompt dialog backed by an AES/CBC/PKCS7 key stored in the Android keystore
 * under the alias "fingerPrint". Either fingerPrintDialog or firstPrintDialog must run first to
 * build the Dialog, copy the activity and store the result callback. show then makes sure the key
 * exists, initialises the cipher and starts a FingerprintUiHelper with a CryptoObject wrapping
 * that cipher. The helper's results go to setMessage, which updates the icon and text and, on
 * success, checks the cipher and the enrolled finger ids before reporting true. If the key cannot
 * be prepared or enrolment looks changed, fingerprint use is turned off and re-registration is
 * offered.
 */
package app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.garrivio.android.R;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.AIMBizLogic;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.FingerprintUiHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintDialog extends CommonDialog {
  /**
   * Shared state: createKey obtains and initialises it, and show wraps it in the CryptoObject
   * given to the helper.
   */
  private Cipher cipher;
  private KeyStore keyStore;
  private KeyGenerator keyGenerator;

  /**
   * Copy of the activity taken by the dialog builders; setMessage and the checks use it for system
   * services, preferences and strings, so a builder must run before show.
   */
  private AIMBaseActivity activity2 = null;
  private BiConsumer<Boolean, Dialog> resultCallback = null;
  /**
   * When true, a successful match leaves the dialog showing; only fingerPrintDialog sets it.
   */
  private boolean keepOpen = false;
  /**
   * Records which layout was inflated so setMessage can choose the failure text.
   */
  private int layoutId = 0;
  private FingerprintUiHelper fingerprintHelper = null;
  /**
   * Taken from the helper's onError flag; when true, a failure wipes the key and fingerprint
   * preferences and reports false after a second.
   */
  private boolean resetOnFailure = false;

  public FingerprintDialog(AIMBaseActivity activity) {
    super(activity);
  }

  /**
   * Proves the authenticated cipher still works by encrypting a fixed sample; an
   * IllegalBlockSizeException or BadPaddingException gives false, which setMessage treats as
   * changed enrolment. Below API 23 the check is skipped and passes.
   */
  private boolean verifyCrypto(final FingerprintManager.CryptoObject cryptoObject) {
    if (Build.VERSION.SDK_INT < 23) return true;
    try {
      Cipher cipher = cryptoObject.getCipher();
      String secretMessage = "SecretMessage";
      cipher.doFinal(secretMessage.getBytes());
      return true;
    } catch (IllegalBlockSizeException | BadPaddingException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Builds a signature of the enrolled fingers by calling getEnrolledFingerprints and getFingerId
   * through reflection, appending each id followed by ",...", then Base64-encoding the result; ids
   * 3 and 7 give "3,...7,..." before encoding. A match with the stored fingerprint_ids returns
   * true, a mismatch saves the new value and returns false, and with nothing stored it saves the
   * value and returns true. A null list or any reflection failure also returns true.
   */
  private boolean fingerprintsUnchanged() {
    if (Build.VERSION.SDK_INT < 23) return true;
    try {
      FingerprintManager fingerprintManager =
          (FingerprintManager) activity2.getSystemService("fingerprint");
      final Method method = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
      final Object fingerprints = method.invoke(fingerprintManager);

      if (fingerprints == null) return true;

      final Class<?> clazz = Class.forName("android.hardware.fingerprint.Fingerprint");
      final Method getFingerId = clazz.getDeclaredMethod("getFingerId");
      String strFingerPrintList = "";

      for (int index = 0;index < ((List<?>) fingerprints).size();index++) {
        final Object f = ((List<?>) fingerprints).get(index);

        // Null entries are skipped so they add nothing to the signature.
        if (f == null) continue;

        final Object fingerId = getFingerId.invoke(f);
        strFingerPrintList += fingerId + ",...";
      }

      String strOriginList = AppState.getString(activity2, AppState.PreferenceKey.fingerprint_ids);
      strFingerPrintList = StringUtils.base64Encoding(strFingerPrintList);

      // An empty stored value, as written by showFingerprintChangedDialog, counts as none, so the
      // next check records a fresh baseline instead of reporting a change.
      if ((strOriginList != null) && !strOriginList.isEmpty()) {
        if (strOriginList.equals(strFingerPrintList)) return true;
        else {
          // 원래 값이 바꾼 값과 다른 경우 - 이전의 값을 버리고 새로운 값을 저장한다.
          AppState.putPreferenceString(activity2, AppState.PreferenceKey.fingerprint_ids, strFingerPrintList);
          return false;
        }
      } else {
        // 원래 값이 없는 경우
        AppState.putPreferenceString(activity2, AppState.PreferenceKey.fingerprint_ids, strFingerPrintList);
      }
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
      // ignore
    }
    return true;
  }

  /**
   * Deletes the key, turns fingerprint use off and clears the stored ids, then asks whether to
   * register again. OK runs a PIN check; once it passes, the fragment is popped and fingerprint
   * registration starts, and its callback clears the activities behind a new PortfolioMainActivity
   * whatever the result. Cancel does nothing more.
   */
  private void showFingerprintChangedDialog() {
    FingerprintDialog.deleteKeystore();
    AppState.putPreferenceBoolean(activity2, AppState.PreferenceKey.is_use_finger_print, false);
    AppState.putPreferenceString(activity2, AppState.PreferenceKey.fingerprint_ids, "");
    new CommonDialog(activity2).titleTwoButton(new CommonDialog.OkCancelListener() {
      @Override
      public void okClick() {
        AIMBizLogic.processCheckCurrentPin(activity2, AppState.AuthAction.pin_reset, activity2.getString(R.string.finger_print_regist), activity2.getString(R.string.finger_regist_pin), new BiConsumer<AIMBaseFragment, String>() {
          @Override
          public void run(AIMBaseFragment fragment, String pinNumber) {
            fragment.popFragment();
            AIMBizLogic.registFingerprint(activity2, new BiConsumer<Boolean, Dialog>() {
              @Override
              public void run(Boolean value, Dialog o) {
                ActivityManager.instance().removeAllBehindActivity(new PortfolioMainActivity());
              }
            });
          }
        }, false);
      }

      @Override
      public void cancelClick() {
      }
    }).setMessage(activity2.getString(R.string.title_fingerprint_infomation_change), activity2.getString(R.string.message_fingerprint_infomation_change)).show(false, "dialogFingerprintChange");
  }

  /**
   * Loads the keystore and puts the cipher into encrypt mode with the "fingerPrint" key; any
   * keystore or key error, including a key invalidated by new enrolment, returns false. keyStore
   * must already be assigned by createKey.
   */
  private boolean initCipher(Cipher cipher) {
    if (Build.VERSION.SDK_INT < 23) return true;
    try {
      keyStore.load(null);
      SecretKey key = (SecretKey) keyStore.getKey("fingerPrint", null);
      cipher.init(Cipher.ENCRYPT_MODE, key);
    } catch (KeyStoreException | CertificateException
        | UnrecoverableKeyException | IOException
        | NoSuchAlgorithmException | InvalidKeyException e) {
      return false;
    }
    return true;
  }

  /**
   * Removes only the "fingerPrint" entry; any error is printed and swallowed.
   */
  public static void deleteKeystore() {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      keyStore.deleteEntry("fingerPrint");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Obtains the cipher, keystore and generator, then looks up keyName. A new key that needs user
   * authentication is generated when none exists or forceRecreate is set. The result is whether
   * initCipher succeeds, and initCipher reads the "fingerPrint" alias whatever keyName is.
   */
  public boolean createKey(String keyName, boolean forceRecreate) {
    KeyStore.Entry entry = null;
    try {
      // Create a Cipher by its name AES/CBC/PKCS7Padding
      cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);

      // Obtain a reference to the Keystore using the standard Android keystore container identifier (“AndroidKeystore”)
      keyStore = KeyStore.getInstance("AndroidKeyStore");

      // Generate the key
      keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

      keyStore.load(null);
      entry = keyStore.getEntry(keyName, null);
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      // A missing algorithm or padding is fatal and rethrown; the other errors are only printed
      // and leave entry null, so generation is attempted below.
      throw new RuntimeException("Failed to get an instance of Cipher", e);
    } catch (NoSuchProviderException e) {
      e.printStackTrace();
    } catch (KeyStoreException e) {
      e.printStackTrace();
    } catch (UnrecoverableEntryException e) {
      e.printStackTrace();
    } catch (CertificateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Below API 23 no key is built and success is reported without initialising the cipher.
    if (Build.VERSION.SDK_INT < 23) return true;

    if((entry == null) || forceRecreate) {
      try {
        keyStore.load(null);
        // Set the alias of the entry in Android KeyStore where the key will appear
        // and the constrains (purposes) in the constructor of the Builder
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            // Configure this key so that the user has to confirm their identity with a fingerprint each time they want to use it
            .setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // From API 24 a newly enrolled fingerprint also invalidates the key, so initCipher then
        // fails and show starts the changed-fingerprint flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          builder.setInvalidatedByBiometricEnrollment(true);
        }
        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
      } catch (Exception e) {
        // Any generation error reports failure, which show treats like changed enrolment.
        return false;
      }
    }

    if (null == cipher) return false;

    return initCipher(cipher);
  }

  /**
   * Builds the dialog from dialog_finger_print and stores the callback and keepOpen. Cancel only
   * dismisses and does not call the callback itself.
   */
  public CommonDialog fingerPrintDialog(final BiConsumer<Boolean, Dialog> callback, boolean keepOpen) {
    activity2 = activity;
    resultCallback = callback;
    dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    layoutId = R.layout.dialog_finger_print;
    dialog.setContentView(R.layout.dialog_finger_print);

    Button buttonCancel = dialog.findViewById(R.id.button_cancel);
    buttonCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    this.keepOpen = keepOpen;
    return this;
  }

  /**
   * Same setup with dialog_first_finger_print; keepOpen keeps its previous value, and Cancel
   * reports false to the callback before dismissing.
   */
  public CommonDialog firstPrintDialog(final BiConsumer<Boolean, Dialog> callback) {
    activity2 = activity;
    resultCallback = callback;
    dialog = new Dialog(activity, R.style.CustomTheme_CustomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    layoutId = R.layout.dialog_first_finger_print;
    dialog.setContentView(R.layout.dialog_first_finger_print);

    Button buttonCancel = dialog.findViewById(R.id.button_cancel);
    buttonCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        callback.run(false, dialog);
        dismiss();
      }
    });
    return this;
  }

  /**
   * Shows a helper result. On success it shows the success icon and text, then after 500 ms on the
   * main thread dismisses unless keepOpen, runs verifyCrypto and fingerprintsUnchanged, and
   * reports true. If either check fails, the changed-fingerprint flow runs and no result is
   * reported.
   */
  public void setMessage(boolean isSuccess, final FingerprintManager.CryptoObject cryptoObject) {
    // Nothing happens until a builder has created the dialog.
    if (null == dialog) return;

    ImageView imageFinger = dialog.findViewById(R.id.image_finger);
    TextView messageFinger = dialog.findViewById(R.id.text_finger_message);

    if (isSuccess) {
      imageFinger.setBackgroundResource(R.drawable.fingerprint_success);
      messageFinger.setTextColor(0xFF008DFF);
      messageFinger.setText(activity2.getString(R.string.confirm_finger_print));

      (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
        @Override
        public void run() {
          // The dialog may have become null during the 500 ms delay.
          if (dialog == null) return;
          if (!keepOpen) dismiss();

          if (!verifyCrypto(cryptoObject)) {
            showFingerprintChangedDialog();
            return;
          }

          if (!fingerprintsUnchanged()) {
            showFingerprintChangedDialog();
            return;
          }

          // The dismiss listener sets resultCallback to null, so no result is reported once it has
          // run.
          if (resultCallback == null) return;
          resultCallback.run(true, dialog);
        }
      }, 500L);
    } else {
      // A missing view or activity throws NullPointerException, which is caught and dropped, so
      // the rest of the failure handling is skipped.
      try {
        imageFinger.setImageResource(R.drawable.fingerprint_fail);
        messageFinger.setTextColor(0xFFFF6F6F);
        messageFinger.setText(activity2.getString(resetOnFailure ? R.string.waiting_finger_print : R.string.fail_finger_print));
        // The dialog_finger_print layout always shows the failure text, even when resetOnFailure
        // would pick the waiting text.
        if (layoutId == R.layout.dialog_finger_print) {
          messageFinger.setText(activity2.getString(R.string.fail_finger_print));
        }

        // A resetting error disables fingerprint use at once, then after 1000 ms dismisses and
        // reports false.
        if (resetOnFailure) {
          FingerprintDialog.deleteKeystore();
          AppState.putPreferenceBoolean(activity2, AppState.PreferenceKey.is_use_finger_print, false);
          AppState.putPreferenceString(activity2, AppState.PreferenceKey.fingerprint_ids, "");

          (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
              if (dialog == null) return;
              dismiss();

              if (resultCallback == null) return;
              resultCallback.run(false, dialog);
            }
          }, 1000L);
        }
      } catch (NullPointerException e) {
      }
    }
  }

  @Override
  public void show(boolean isCancelable, String tag) {
    super.show(isCancelable, tag);

    // Any failure to prepare the key closes the prompt and goes straight to the
    // changed-fingerprint flow.
    if (!createKey("fingerPrint", false)) {
      dialog.dismiss();
      showFingerprintChangedDialog();
      return;
    }

    if (Build.VERSION.SDK_INT < 23) return;

    fingerprintHelper = new FingerprintUiHelper(activity2.getSystemService(FingerprintManager.class), new FingerprintUiHelper.FingerCallback() {
      @Override
      public void onAuthenticated(FingerprintManager.CryptoObject cryptoObject) {
        // Success clears the reset flag so a stale value cannot trigger a wipe on a later failure.
        resetOnFailure = false;
        setMessage(true, cryptoObject);
      }

      @Override
      public void onError(boolean reset) {
        resetOnFailure = reset;
        setMessage(false, null);
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onUserCancel() {
        // A user cancel is routed through the Cancel button so it behaves like a tap, including
        // the false result sent by firstPrintDialog.
        if (dialog == null) return;
        if (dialog.findViewById(R.id.button_cancel) == null) return;
        dialog.findViewById(R.id.button_cancel).performClick();
      }
    }).setCryptoObject(new FingerprintManager.CryptoObject(cipher));

    fingerprintHelper.startListening();

    // Stops listening and drops the callback on dismissal, so results that arrive later are not
    // delivered.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (fingerprintHelper == null) return;
        resultCallback = null;
        fingerprintHelper.stopListening();
      }
    });
  }
}
