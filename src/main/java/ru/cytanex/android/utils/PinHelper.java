package ru.cytanex.android.utils;

/**
 * Collects a PIN typed digit by digit, once or several times in a row (PIN and its confirmation).
 * When one input is full the callback gets onNext and the next input starts; when the last one is
 * full it gets onCompleted, confirmed when all inputs are equal.
 */
public class PinHelper {

    public interface Callback {
        /**
         * @param pin   the input just completed
         * @param state index of the input that starts now
         */
        void onNext(String pin, int state);

        void onCompleted(boolean confirmed);
    }

    private final StringBuilder[] mInputs;
    private final int mLength;
    private int mCurrent;
    private Callback mCallback;

    public PinHelper(int inputsCount, int length) {
        mInputs = new StringBuilder[inputsCount];
        for (int i = 0; i < inputsCount; i++) {
            mInputs[i] = new StringBuilder(length);
        }
        mLength = length;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Digits typed after the last input is full are ignored.
     */
    public void append(String digit) {
        final StringBuilder input = mInputs[mCurrent];
        if (input.length() >= mLength) {
            return;
        }
        input.append(digit);
        if (input.length() < mLength) {
            return;
        }
        if (mCurrent < mInputs.length - 1) {
            mCurrent++;
            if (mCallback != null) mCallback.onNext(input.toString(), mCurrent);
        } else if (mCallback != null) {
            mCallback.onCompleted(isConfirmed());
        }
    }

    /**
     * Removes the last digit of the current input; false when it is empty.
     */
    public boolean deleteLast() {
        final StringBuilder input = mInputs[mCurrent];
        if (input.length() == 0) {
            return false;
        }
        input.setLength(input.length() - 1);
        return true;
    }

    /**
     * Position of the next digit in the current input. It stays on the last position once the
     * input is full, so it always names one of the input's points.
     */
    public int getCurrentIndex() {
        return Math.min(mInputs[mCurrent].length(), mLength - 1);
    }

    public String getInput(int index) {
        return mInputs[index].toString();
    }

    public void reset() {
        for (StringBuilder input : mInputs) {
            input.setLength(0);
        }
        mCurrent = 0;
    }

    private boolean isConfirmed() {
        for (StringBuilder input : mInputs) {
            if (!input.toString().equals(mInputs[0].toString())) {
                return false;
            }
        }
        return true;
    }
}
