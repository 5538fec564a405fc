/*
 * Runs the addition game: the user types the sum of two shown numbers, and a correct answer adds
 * one play point through PointsManager. initViews wires up the stores and a NumberGenerator, which
 * calls back into showNumbers with each new pair. submitAnswer checks today's play total from
 * BonusHistory, then the connection, then the typed sum; only a correct sum goes on to the points
 * call. An ad appears after every wrong answer and after a successful award whose sum is odd.
 */
package com.norrivio.rewardapp.fragments.play;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.norrivio.rewardapp.utils.AppUtils;
import com.norrivio.rewardapp.utils.PointsManager;
import com.brimedor.utils.CommonUtils;

import java.lang.reflect.Field;

public class PlayFragment extends BaseFragment implements NumberView {

    private NumberSource numberGenerator;
    private BonusHistory rewardsStore;
    private int enteredSum;
    private PointsManager bonusUpdater;
    private UserDatabase appDataStore;
    private int firstNumber, secondNumber;

    TextView firstNumberView;
    TextView secondNumberView;
    EditText sumInput;
    TextInputLayout inputLayout;
    Button submitButton;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initViews(View parentView) {

        firstNumberView = (TextView) parentView.findViewById(R.id.txt_no1);
        secondNumberView = (TextView) parentView.findViewById(R.id.txt_no2);
        sumInput = (EditText) parentView.findViewById(R.id.txt_sum);
        inputLayout = (TextInputLayout) parentView.findViewById(R.id.til);
        submitButton = (Button) parentView.findViewById(R.id.btnSubmit);
        CommonUtils.setTypeface((ViewGroup) parentView.findViewById(R.id.parent), app.getUbuntuTypeface());

        bonusUpdater = new PointsManager(getContext());
        appDataStore = UserDatabase.getInstance(getContext());
        rewardsStore = BonusHistory.getInstance(getContext());
        numberGenerator = new NumberGenerator(this);
        // Shows the first pair right away; the generator calls showNumbers on this fragment.
        numberGenerator.next();

        sumInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any edit, including the clearing done in showNumbers and after a wrong answer,
            // removes the current error message.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLayout.setError(null);
            }
        });

        parentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
    }

    @Override
    public void showNumbers(int firstNumber, int secondNumber) {

        // Clearing the input fires the text watcher, which removes any error left over from the
        // previous pair.
        sumInput.setText("");
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        firstNumberView.setText("" + this.firstNumber);
        secondNumberView.setText("" + this.secondNumber);
    }

    public void submitAnswer() {

        // Today's play points are summed on each call. The check passes while the total is 20 or
        // less, so a total of exactly 20 still allows another submission.
        if (rewardsStore.getTotalPointsForType(AppConstants.REWARD_TYPE_PLAY) <= 20) {

            if (connectionChecker.isConnected(true)) {

                // The length check only rules out empty text. Digits past the int range can't be
                // the sum, so they count as a wrong answer.
                if (sumInput.getText().toString().length() > 0) {
                    try {
                        enteredSum = Integer.parseInt(sumInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // -1 can never match, because both numbers are at least 1 and their sum is
                        // at least 2.
                        enteredSum = -1;
                    }

                    if (enteredSum == firstNumber + secondNumber) {

                        // The next pair is shown before the points call, but enteredSum keeps the
                        // answer just checked, and onSuccess uses it.
                        numberGenerator.next();
                        setInputTextColor(getResources().getColor(R.color.green));
                        showProgress(null);
                        bonusUpdater.addPoints(AppConstants.REWARD_TYPE_PLAY, 1, new PointsManager.Callback() {
                            @Override
                            public void onSuccess() {
                                hideProgress();
                                setInputTextColor(getResources().getColor(R.color.green));
                                inputLayout.setError("Great..Bonus added!!");
                                CommonUtils.hideKeyboard(getContext());
                                // An ad follows only odd sums, e.g. 137 + 512 = 649 shows one and
                                // 140 + 512 = 652 does not.
                                if (enteredSum % 2 != 0) {
                                    AppUtils.showAd(getContext());
                                }
                            }

                            @Override
                            public void onFailure() {
                                // On failure only the progress is hidden; the new pair stays and
                                // no message is set.
                                hideProgress();
                            }
                        });
                    } else {
                        AppUtils.showAd(getContext());
                        // The text is cleared before the error is set because clearing fires the
                        // watcher that removes errors; in the other order this message would
                        // vanish at once.
                        sumInput.setText("");
                        inputLayout.setError("Oops...try again");
                        setInputTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    // Empty input gets its own message and, unlike a wrong answer, no ad.
                    setInputTextColor(getResources().getColor(R.color.red));
                    inputLayout.setError("please enter valid sum");
                }
            }
        } else {
            // At the limit the keyboard is hidden and only a toast appears; the answer is neither
            // checked nor rewarded.
            CommonUtils.hideKeyboard(getContext());
            StyleableToast.makeText(getContext(), "Your today's play rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast).show();
        }
    }

    public void setInputTextColor(int color) {
        // The error text color is set through the private fields of TextInputLayout and TextView.
        try {
            Field field = TextInputLayout.class.getDeclaredField("b");
            field.setAccessible(true);
            TextView textView = (TextView) field.get(inputLayout);
            field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(textView, color);
        } catch (Exception e) {
            // Any failure in the field lookup or cast is only printed, and the color stays as it
            // was.
            e.printStackTrace();
        }
    }
}
