/*
 * Adapts FingerprintManager authentication events to the simpler FingerCallback interface.
 * startListening starts a scan only when hardware exists and fingerprints are enrolled, each time
 * with a new CancellationSignal. stopListening cancels that scan. Cancel and user-cancel errors
 * map to their own callbacks. Other errors report a fatal onError. Failed matches and help
 * messages report a non-fatal one. Success passes back the crypto object set through
 * setCryptoObject. With the one-argument constructor every event is dropped, so only the
 * availability check does anything.
 */
package co.garrivio.android.scene.base;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    private final FingerprintManager mFingerprintManager;
    private final FingerCallback mCallback;
    private CancellationSignal mCancellationSignal;

    /**
     * The same object is handed to authenticate and later returned in onAuthenticated. Set it
     * before startListening, because changing it afterwards only changes what success reports.
     */
    private FingerprintManager.CryptoObject cryptoObject = null;
    private boolean mSelfCancelled;

    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                                FingerCallback callback) {
        mFingerprintManager = fingerprintManager;
        mCallback = callback;
    }

    public FingerprintUiHelper(FingerprintManager fingerprintManager) {
        mFingerprintManager = fingerprintManager;
        mCallback = null;
    }

    /**
     * A null manager counts as unavailable rather than throwing.
     */
    public boolean isFingerprintAuthAvailable() {
        if(mFingerprintManager == null)    {
            return false;
        }

        return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();

    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        if(mCallback == null) {
            return;
        }

        // A system cancel and a user cancel each get their own callback. Every other error code
        // counts as fatal.
        if( FingerprintManager.FINGERPRINT_ERROR_CANCELED == errMsgId)    {
            mCallback.onCancel();
        }
        else if( FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED == errMsgId) {
            mCallback.onUserCancel();
        }
        else{
            mCallback.onError(true);
        }
    }

    /**
     * A finger that was read but not matched is treated as recoverable.
     */
    @Override
    public void onAuthenticationFailed() {
        if(mCallback == null) {
            return;
        }

        mCallback.onError(false);
    }

    /**
     * Help messages such as a partial read are also non-fatal, and the help text is not passed on.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if(mCallback == null) {
            return;
        }

        mCallback.onError(false);
    }

    /**
     * The result argument is ignored. The stored cryptoObject is reported instead.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if(mCallback == null) {
            return;
        }

        mCallback.onAuthenticated(cryptoObject);
    }

    public FingerprintUiHelper setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
        return this;
    }

    /**
     * When unavailable this returns silently and no callback ever fires, so callers need their own
     * availability check.
     */
    public void startListening() {
        if(!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
    }

    /**
     * Clearing the signal after cancelling makes repeat calls, or a call before any start, do
     * nothing.
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    public interface FingerCallback {
        void onAuthenticated(FingerprintManager.CryptoObject object);
        void onError(boolean isFatal);
        void onCancel();
        void onUserCancel();
    }
}
