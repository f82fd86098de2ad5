/*
 * Collects an investment amount typed in units of 10,000 won or in US dollars, and hands it on
 * through a callback. A text watcher regroups the digits as the user types and shows a spelled-out
 * amount under the field. The currency toggle clears the input and switches the unit label. On
 * Next, the amount is converted to won and checked against a minimum and maximum; the minimum is
 * set in the constructors from the contract type and, for renewals, from the total already
 * invested. Only a valid amount reaches the callback, as a base-unit value plus a USD flag.
 */
package co.garrivio.android.scene.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AppState;
import app.support.StringUtils;
import app.support.TriConsumer;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InputInvestMoneyFragment extends AIMBaseFragment {
    private final int ADD_MIN_MONEY = 200000; //20만원
    private final int INITIAL_MIN_MONEY = 3000000; //300만원
    private final long MAX_MONEY = 100000000000L; //1,000억원
    private EditText editMoney = null;
    private Button btnSwitchUSD = null;
    private AppState.ContractType contractType = null;
    /**
     * Won per dollar; isCheckValid multiplies dollar input by this before comparing against the
     * won limits.
     */
    private double lastExchangeRate = 0;
    /**
     * Lower bound in won, picked by the constructors: INITIAL_MIN_MONEY or ADD_MIN_MONEY.
     */
    private int minInvestmentMoney = 0;
    private long maxInvestmentMoney = 0;
    /**
     * When true, initLayout hides the currency switch, so input stays in 10,000-won units.
     */
    private boolean isSupportOnlyKRW = false;
    /**
     * Used only for renewals, where it picks both the minimum and the warning text at the
     * 2,500,000 threshold.
     */
    private double totalInvestmentAmount = 0;
    /**
     * Receives this fragment, the amount in won or dollars, and whether it is dollars.
     */
    private TriConsumer<AIMBaseFragment, Long, Boolean> callback = null;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // afterTextChanged returns early on empty text, so the converted-amount label is cleared
        // here instead.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals("")){
                TextView textConvertMoney = view.findViewById(R.id.text_convert_money);
                textConvertMoney.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (getContext() == null) {
                return;
            }
            if (s.toString().length() == 0) {
                return;
            }

            try {
                // Detached while rewriting the text, because setText would otherwise call this
                // watcher again recursively; the finally block re-attaches it even when parsing
                // fails.
                editMoney.removeTextChangedListener(watcher);

                // Grouping commas from the previous pass are stripped before parsing; non-digits
                // or values past the long range throw NumberFormatException and leave the typed
                // text as is.
                String inputMoney = s.toString().replaceAll(",", "");
                editMoney.setText(StringUtils.toStringFrom1000(Long.parseLong(inputMoney)));

                // setText moves the cursor to the start, so it is put back at the end to keep
                // typing natural.
                editMoney.setSelection(editMoney.getText().toString().length());

                TextView convertMoneyText = view.findViewById(R.id.text_convert_money);
                convertMoneyText.setText(numberToKorean(inputMoney, btnSwitchUSD.isSelected()));
            } catch (NumberFormatException nfe) {
                AIMToast.makeText(getContext(), R.string.toast_message_number_format, Toast.LENGTH_SHORT).show();
            } finally {
                editMoney.addTextChangedListener(watcher);
            }
        }
    };

    /**
     * Turns displayed input into base units: commas are dropped, then won input is multiplied by
     * 10,000 because the field is in 10,000-won units. For example, "1,234" gives 12,340,000 won,
     * or 1,234 when isUSD. Throws NumberFormatException on unparsable text.
     */
    private long getMoneyBaseBasicUnit(String amount, boolean isUSD) {
        long investingAmount = Long.parseLong(amount.replaceAll(",", ""));
        return isUSD ? investingAmount : (investingAmount * 10000);
    }

    private void initLayout() {
        editMoney = view.findViewById(R.id.edit_money);
        editMoney.setSelection(editMoney.getText().toString().length());
        editMoney.addTextChangedListener(watcher);
        showKeyboard(editMoney);

        btnSwitchUSD = view.findViewById(R.id.button_switch_usd);

        // Valid amounts reach the callback only when one is set; otherwise the tap does nothing
        // further.
        view.findViewById(R.id.button_next).setOnClickListener(new OneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                if (!isCheckValid()) {
                    return;
                }

                if (callback != null) {
                    boolean isUSD = btnSwitchUSD.isSelected();
                    callback.run(InputInvestMoneyFragment.this, getMoneyBaseBasicUnit(editMoney.getText().toString(), isUSD), isUSD);
                }
            }
        });

        view.findViewById(R.id.button_switch_usd).setOnClickListener(new OneClickListener() {
            @Override
            protected void onOneClick(View v) {
                // Toggling clears the field, since the existing number would be read in the other
                // unit; the empty text also clears the converted label through onTextChanged.
                v.setSelected(v.isSelected() ? false : true);
                editMoney.setText("");
                TextView textCurrency = (TextView) view.findViewById(R.id.text_currecy_code);
                textCurrency.setText(v.isSelected() ? R.string.usd : R.string.won10000);
                editMoney.requestFocus();
            }
        });

        view.findViewById(R.id.layout_support_switch_currency).setVisibility(isSupportOnlyKRW ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_input_invest_money);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLayout needs the root view that onCreateView stored through setContentView, so it
        // runs here.
        initLayout();
    }

    private boolean isCheckValid() {
        if (getContext() == null) {
            return false;
        }

        if (editMoney.getText().toString().trim().isEmpty()) {
            AIMToast.makeText(getContext(), R.string.input_investment_money, Toast.LENGTH_SHORT).show();
            showKeyboard(editMoney);
            return false;
        }

        boolean isUSD = btnSwitchUSD.isSelected();
        double convert;
        try {
            // Held as a double so that a dollar amount can be scaled by the exchange rate.
            convert = getMoneyBaseBasicUnit(editMoney.getText().toString(), isUSD);
        } catch (NumberFormatException e) {
            // Digits beyond the long range count as more than the maximum.
            AIMToast.makeText(getContext(), getString(R.string.max_investment_amount_over), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isUSD) {
            // After this step both limits are compared in won. For example, 2,000 USD at a rate of
            // 1,300 gives 2,600,000, which is below the 3,000,000 minimum for an initial contract.
            convert *= lastExchangeRate;
        }


        if (convert < minInvestmentMoney) {
            String warningMessage = "";
            if (contractType == AppState.ContractType.initial) {
                warningMessage = getString(R.string.survey_question_investment_amount_warning_message_format, ""+StringUtils.toStringFrom1000(minInvestmentMoney));
            } else if (contractType == AppState.ContractType.restart) {
                warningMessage = getString(R.string.survey_question_investment_amount_warning_message_format_restart, ""+StringUtils.toStringFrom1000(minInvestmentMoney));
            } else if (contractType == AppState.ContractType.renew) {
                // Same 2,500,000 threshold that the five-argument constructor uses, so the message
                // matches the minimum chosen there.
                if (totalInvestmentAmount >= 2500000) {
                    warningMessage = getString(R.string.min_add_deposit, ""+StringUtils.toStringFrom1000(minInvestmentMoney));
                } else {
                    warningMessage = getString(R.string.min_manage_deposit, ""+StringUtils.toStringFrom1000(minInvestmentMoney));
                }
            } else {
                warningMessage = getString(R.string.min_add_deposit, ""+StringUtils.toStringFrom1000(minInvestmentMoney));
            }

            AIMToast.makeText(getContext(), warningMessage, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (convert > maxInvestmentMoney) {
            AIMToast.makeText(getContext(), getString(R.string.max_investment_amount_over), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds the label under the field, for example "1,234만원" for input 1,234 in won. Input that
     * cannot be parsed gives an empty string.
     */
    private String numberToKorean(String number, boolean isUSD) {
        String koreanNum = "";
        long currentNum;
        try {
            currentNum = getMoneyBaseBasicUnit(number, isUSD);
        } catch (Exception e) {
            return koreanNum;
        }
        String[] parse = {"", "만", "억", "조", "경"};
        double dec = 10000;

        List<String> stringUnitNum = new ArrayList<>();
        StringBuilder koreanNumB = new StringBuilder();

        // Splits the amount into five base-10,000 groups, least significant first. For 12,340,000
        // the groups are 0, 1234, 0, 0, 0. Five groups reach 10^20, which covers any long value.
        for (int i = 0; i < 5; i++) {
            stringUnitNum.add(String.valueOf((long) Math.floor((currentNum % Math.pow(dec, i + 1)) / Math.pow(dec, i))));
        }
        // Zero groups are skipped, and each kept group is prepended with its unit, so the text
        // reads from largest unit to smallest.
        for (int i = 0; i < stringUnitNum.size(); i++) {
            if (stringUnitNum.get(i) != null && !stringUnitNum.get(i).equals("0")) {
                koreanNumB.insert(0, StringUtils.toStringFrom1000(stringUnitNum.get(i)) + parse[i]);
            }
        }
        if (isUSD) {
            koreanNum = koreanNumB + "USD";
        } else {
            koreanNum = koreanNumB + "원";
        }
        return koreanNum;
    }

    public InputInvestMoneyFragment(AppState.ContractType contractType, String groupGoal, double lastExchangeRate) {
        this.contractType = contractType;
        this.lastExchangeRate = lastExchangeRate;
        // Initial and restart contracts need the larger minimum; every other type uses the
        // additional-deposit minimum. The maximum is the same for all types.
        this.minInvestmentMoney = contractType == AppState.ContractType.initial || contractType == AppState.ContractType.restart ? INITIAL_MIN_MONEY : ADD_MIN_MONEY;
        maxInvestmentMoney = MAX_MONEY;
    }

    public InputInvestMoneyFragment(AppState.ContractType contractType, String groupGoal, double lastExchangeRate, boolean isSupportOnlyKRW) {
        this(contractType, groupGoal, lastExchangeRate);
        this.isSupportOnlyKRW = isSupportOnlyKRW;
    }

    /**
     * Recomputes the minimum after the delegated constructor. A renewal whose existing total is at
     * least 2,500,000 gets the additional-deposit minimum; otherwise the renewal needs the initial
     * minimum.
     */
    public InputInvestMoneyFragment(AppState.ContractType contractType, String groupGoal, double lastExchangeRate, boolean isSupportOnlyKRW, double totalInvestmentAmount) {
        this(contractType, groupGoal, lastExchangeRate);
        this.isSupportOnlyKRW = isSupportOnlyKRW;
        this.totalInvestmentAmount = totalInvestmentAmount;

        if (contractType == AppState.ContractType.initial || contractType == AppState.ContractType.restart) {
            this.minInvestmentMoney = INITIAL_MIN_MONEY;
        } else if (contractType == AppState.ContractType.renew) {
            if (totalInvestmentAmount >= 2500000) {
                this.minInvestmentMoney = ADD_MIN_MONEY;
            } else {
                this.minInvestmentMoney = INITIAL_MIN_MONEY;
            }
        } else {
            this.minInvestmentMoney = ADD_MIN_MONEY;
        }
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public InputInvestMoneyFragment setCallback(TriConsumer<AIMBaseFragment, Long, Boolean> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_white);
    }
}
