/*
 * Builds a one-row input widget from an inflated layout, then reads an integer mode from XML
 * attributes to set the hint, input type, text size and the role of the right-hand icon. The view
 * registers itself as text watcher, focus listener and click handler for its children.
 * onTextChanged toggles the clear or second-right button, and onClick acts according to the stored
 * mode. afterTextChanged and onFocusChange feed the optional validation and response callbacks. In
 * the SMS mode an inner CountDownTimer rewrites the check-code button text once per second and
 * re-enables the button when it finishes.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;

/**
 * 封装自定义输入框，一行（左ImageView，左TextView，中EditText，右ImageView）
 */
public class InputBlankView extends LinearLayout implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Filled by ButterKnife.bind in the two-argument constructor; the binding throws if a required
     * id is missing from the layout, so these fields are non-null once that constructor returns.
     */
    @BindView(R.id.cusview_ib_tv_left)
    TextView tv_left;
    @BindView(R.id.cusview_tv_get_checkcode)
    TextView tv_get_checkcode;

    @BindView(R.id.cusview_ib_iv_left)
    ImageView iv_left;
    @BindView(R.id.cusview_ib_iv_right)
    ImageView iv_right;
    @BindView(R.id.cusview_ib_et_input)
    EditText et_input;
    @BindView(R.id.cusview_ib_dividerline)
    View divider_line;
    @BindView(R.id.layout_iv_right)
    View layout_iv_right;
    @BindView(R.id.cusview_tv_error)
    TextView tv_error;
    @BindView(R.id.layout_iv_right_sec)
    View layout_iv_right_sec;
    @BindView(R.id.cusview_ib_iv_right_sec)
    ImageView iv_right_sec;

    /**
     * Assigned only by the two-argument constructor, so it stays null when the one-argument
     * constructor is used.
     */
    private Context mContext;
    /**
     * Optional callbacks; each stays null until its setter is called, and every place that uses
     * one checks it for null first.
     */
    private MyOnTextChangedListener myOnTextChangedListener;
    private OnClickGetCheckCodeListener mClickGetCCodeListener;
    private MoreModeListener mMoreModeListener;

    /**
     * Values compared with the integer mode attribute; addAttrsToViews, onClick and onTextChanged
     * all switch on mMode against these constants.
     */
    private final int TEXT_MODE = 0;
    private final int PSW_MODE = 1;
    private final int CHECK_MODE_IMAGE = 2;
    private final int CHECK_MODE_SMS = 3;
    private final int MORE_MODE = 4;
    private final int NUMBER_MODE = 5;

    /**
     * Read once in addAttrsToViews; it stays 0 (TEXT_MODE) if attributes are never applied, as
     * with the one-argument constructor.
     */
    private int mMode;

    /**
     * Optional validator; when it is null, afterTextChanged and testEmpty leave mIsLegal untouched
     * and isLegalAttr reports true.
     */
    private InputMode mInputMode;
    /**
     * Receives the full text on focus loss, but only after an edit made during that focus.
     */
    private ResponseToInput mResponseToInput;
    /**
     * Starts true so a view that has a validator but has never been edited counts as legal.
     */
    private boolean mIsLegal = true;
    /**
     * Set by every text change and cleared when focus is gained, so a focus loss can tell whether
     * this focus period produced an edit.
     */
    private boolean mTextChanged = false;

    //动态设置View的可见属性
    private final int[] VISIBILITY = {View.VISIBLE,View.INVISIBLE,View.GONE};
    private final int[] MODE = {TEXT_MODE, PSW_MODE, CHECK_MODE_IMAGE, CHECK_MODE_SMS,MORE_MODE};
    /**
     * Stays null until countDownForIdentifyCode runs; getSecondsPassed and cancelCountDownTask
     * test this null.
     */
    private TimeCount mTimeCount;
    /**
     * Seconds elapsed in the current countdown, written when the countdown starts and by each
     * tick.
     */
    private int mSecondsPassed = 0;

    /**
     * Only calls super, so no layout is inflated or bound and mMode keeps its default of 0.
     */
    public InputBlankView(Context context) {
        super(context);
    }

    /**
     * Order matters: the layout must be inflated into this view before binding, and binding must
     * finish before initView and addAttrsToViews touch the child views.
     */
    public InputBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custview_input_blank_layout,
                this, true);
        ButterKnife.bind(this,view);
        initView();
        addAttrsToViews(context, attrs);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addTextChangedCallbackListener(MyOnTextChangedListener listener) {
        myOnTextChangedListener = listener;
    }

    public String getInputText() {
        return et_input.getText().toString();
    }

    public void setFilter(InputFilter[] filter) {
        et_input.setFilters(filter);
    }

    /**
     * Null or empty strings are ignored, so this cannot empty the field; clearText does that.
     */
    public void setText(String editText) {
        if (et_input != null && !TextUtils.isEmpty(editText)) {
            et_input.setText(editText);
        }
    }

    public void setFocus() {
        if (et_input != null && et_input.isEnabled()) {//设置焦点必须要在可编辑的状态下
            et_input.requestFocus();
        }
    }

    /**
     * Changes only the EditText and the right icon, without calling super. Enabling shows the icon
     * only when text is present; disabling always hides it.
     */
    public void setEnabled(boolean enabled) {
        if (et_input != null) {
            et_input.setEnabled(enabled);
            if (enabled) {
                if (!TextUtils.isEmpty(et_input.getText())) {
                    iv_right.setVisibility(VISIBLE);
                }
            } else {
                iv_right.setVisibility(INVISIBLE);
            }
        }
    }

    public void clearText() {
        if (et_input != null) {
            et_input.setText("");
        }
    }

    public String getLeftText() {
        return tv_left.getText().toString();
    }

    public void setLeftText(String leftText) {
        if (tv_left != null && !TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
    }

    /**
     * INVISIBLE keeps the field's space in the row, so the other children do not shift.
     */
    public void setEtVisibility(boolean isShow) {
        if (et_input != null) {
            et_input.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * start must lie within the current text length; EditText.setSelection throws
     * IndexOutOfBoundsException otherwise.
     */
    public void setSelection(int start) {
        et_input.setSelection(start);
    }

    public void setSelection(int start, int stop) {
        et_input.setSelection(start, stop);
    }

    /**
     * The view itself handles text, focus and clicks for the left icon, the check-code button and
     * both right containers; onClick tells them apart by mode and view id.
     */
    private void initView() {
        et_input.addTextChangedListener(this);
        et_input.setOnFocusChangeListener(this);//设置焦点变化监听
        iv_left.setOnClickListener(this);
        tv_get_checkcode.setOnClickListener(this);
        layout_iv_right.setOnClickListener(this);
        layout_iv_right_sec.setOnClickListener(this);
    }

    /**
     * 根据属性将属性值反馈到使用者需要修改的View上
     *
     * @param context
     * @param attrs
     */
    public void addAttrsToViews(Context context, AttributeSet attrs) {
        // Attributes are read by index: 5 is the mode, 1 the hint, 3 the text size, 6 the left
        // icon, 7 the left icon visibility, 10 the left text, 0 the divider visibility and 2
        // select-all-on-focus.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputBlankView);
        // The text size's default, 16 sp, in pixels as getDimension returns sizes.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());

        //根据输入方式改变的属性
        mMode = typedArray.getInteger(5, TEXT_MODE);

        // Select-all on focus is turned on only when attribute 2 is exactly the string "0"; any
        // other value, or no value, turns it off.
        String selectOnClick = typedArray.getString(2);

        if (selectOnClick != null && selectOnClick.equals("0")) {
            et_input.setSelectAllOnFocus(true);
        } else {
            et_input.setSelectAllOnFocus(false);
        }

        // -1 means no left icon was given; in CHECK_MODE_SMS and MORE_MODE the same resource is
        // reused for the right icon.
        int iv_left_id = typedArray.getResourceId(6, -1);

        // Resource id -1 means no icon attribute was given, so the left icon is removed from the
        // row.
        if (iv_left_id != -1) {
            iv_left.setVisibility(VISIBLE);
            iv_left.setImageResource(iv_left_id);
        } else {
            iv_left.setVisibility(GONE);
        }

        // An empty or absent left label removes the TextView entirely instead of leaving a blank
        // gap.
        String tv_left_text = typedArray.getString(10);
        if (TextUtils.isEmpty(tv_left_text)) {
            tv_left.setVisibility(GONE);
        } else {
            tv_left.setVisibility(VISIBLE);
            tv_left.setText(tv_left_text);
        }
        // The check-code button and second right button start hidden; only CHECK_MODE_SMS shows the
        // button and only PSW_MODE text changes show the second one.
        tv_get_checkcode.setVisibility(GONE);
        layout_iv_right_sec.setVisibility(GONE);

        // A mode value that matches no case leaves the hint, input type and right icon as the
        // layout defines them.
        switch (mMode) {
            case TEXT_MODE:
                String hint = typedArray.getString(1);

                if (!TextUtils.isEmpty(hint)) {
                    et_input.setHint(hint);
                } else {
                    et_input.setHint("请输入信息");
                }
                // setTextSize is told the value is in pixels.
                float TextSize = typedArray.getDimension(3, defaultTextSize);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);

                //右侧图片设置为删除
                iv_right.setVisibility(View.INVISIBLE);
                // The icon starts hidden; onTextChanged shows it once there is text, and a click
                // on its container empties the field.
                iv_right.setImageResource(R.mipmap.input_cancel_logo);
                break;
            case PSW_MODE:
                // Attribute 7 indexes VISIBILITY, so 0 shows the icon, 1 hides it but keeps its
                // space and 2 removes it. A value outside 0 to 2 throws
                // ArrayIndexOutOfBoundsException.
                int icon_id_left_mode = typedArray.getInteger(7,0);
                iv_left.setVisibility(VISIBILITY[icon_id_left_mode]);

                String psw_hint = typedArray.getString(1);
                if (!TextUtils.isEmpty(psw_hint)) {
                    et_input.setHint(psw_hint);
                } else {
                    et_input.setHint("密码");
                }
                float pswTextSize = typedArray.getDimension(3, defaultTextSize);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, pswTextSize);
                // The password variation makes the field start masked with
                // PasswordTransformationMethod, which onClick's eye toggle compares against.
                et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                //右侧显示密码按钮
                iv_right.setVisibility(View.VISIBLE);
                // Closed-eye image, swapped on each toggle in onClick; the second right button
                // gets its image here, but its container stays gone until onTextChanged sees text.
                iv_right.setImageResource(R.mipmap.input_eye_unclicked_logol);
                //右侧第二按钮默认隐藏
                iv_right_sec.setImageResource(R.mipmap.input_cancel_logo);
                break;

            case CHECK_MODE_IMAGE:
                String check_Hint = typedArray.getString(1);
                if (!TextUtils.isEmpty(check_Hint)) {
                    et_input.setHint(check_Hint);
                } else {
                    et_input.setHint("请输入验证码");
                }
                float checkTextSize = typedArray.getDimension(3, defaultTextSize);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkTextSize);

                //改变右侧ImageView
                iv_right.setImageBitmap(CodeBitmap.getInstance().createBitmap());
                // Each CodeBitmap.createBitmap call produces the image shown; a click on the right
                // container or changeCheckcodeImage replaces it with a new one.
                iv_right.setVisibility(View.VISIBLE);

                LayoutParams params = new LayoutParams(138, 50);
                params.gravity = Gravity.CENTER_VERTICAL;
                break;
            case CHECK_MODE_SMS:
                String check_Hint1 = typedArray.getString(1);
                if (!TextUtils.isEmpty(check_Hint1)) {
                    et_input.setHint(check_Hint1);
                } else {
                    et_input.setHint("输入验证码");
                }

                float checktextSize1 = typedArray.getDimension(3, defaultTextSize);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, checktextSize1);
                // Numeric keyboard plus a six-character limit; the new filter array replaces any
                // earlier filters, and a later setFilter or setInputFilters call replaces it in
                // turn.
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER);

                int maxLength = 6;
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

                //改变右侧ImageView
                if (iv_left_id != -1) {
                    iv_right.setImageResource(iv_left_id);
                    iv_right.setVisibility(View.VISIBLE);
                }
                iv_right.setVisibility(View.INVISIBLE);

                // This is the only mode that shows the check-code button, whose clicks onClick
                // handles.
                tv_get_checkcode.setVisibility(View.VISIBLE);
                break;
            // In this mode onClick calls the more listener for any registered child click,
            // whatever its id.
            case MORE_MODE:
                String morehint = typedArray.getString(1);
                et_input.setHint(TextUtils.isEmpty(morehint)?"":morehint);
                float moreTextSize = typedArray.getDimension(3, defaultTextSize);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreTextSize);
                if (iv_left_id != -1){
                    iv_right.setImageResource(iv_left_id);
                }else{
                    // With no icon attribute, a down-arrow image is used on the right instead.
                    iv_right.setImageResource(R.mipmap.icon_down_grey);
                }
                iv_right.setVisibility(VISIBLE);
                break;
            // No text-size attribute is read in this mode, so the EditText keeps its existing
            // size; a missing hint becomes empty.
            case NUMBER_MODE:
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                String numStr = typedArray.getString(1);
                et_input.setHint(TextUtils.isEmpty(numStr) ? "" : numStr);
                //右侧图片默认删除
                iv_right.setVisibility(INVISIBLE);
                iv_right.setImageResource(R.mipmap.input_cancel_logo);
                break;
        }

        // Attribute 0 indexes VISIBILITY in the same way as attribute 7; the default 0 leaves the
        // divider visible.
        int devideLinevisibility = typedArray.getInteger(0, 0);
        divider_line.setVisibility(VISIBILITY[devideLinevisibility]);
        // Recycled after the last read, because reading a recycled TypedArray is not allowed.
        typedArray.recycle();
    }

    /**
     * Branches on mode first and view id second, so the same child can trigger different actions.
     * Outside MORE_MODE, a click whose id has no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (mMode) {
            case PSW_MODE:
                if (v.getId() == R.id.layout_iv_right) {//是密码，点击小眼睛
                    // Masked text is revealed and the open eye shown, otherwise masking and the
                    // closed eye return. Either way the cursor is then placed at the end of the
                    // text.
                    if (et_input.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {//是隐藏密码
                        et_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_right.setImageResource(R.mipmap.input_eye_clicked_logol);
                        et_input.setSelection(et_input.getText().length());
                    } else {//不是隐藏密码
                        et_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_right.setImageResource(R.mipmap.input_eye_unclicked_logol);
                        et_input.setSelection(et_input.getText().length());
                    }
                }

                if (v.getId() == R.id.layout_iv_right_sec) {
                    //右侧第二个按钮，只管置空EditText
                    et_input.setText("");
                }
                break;
            case CHECK_MODE_IMAGE:
                if (v.getId() == R.id.layout_iv_right) {//验证码
                    //刷新验证码
                    iv_right.setImageBitmap(CodeBitmap.getInstance().createBitmap());
                }
                break;  
            case CHECK_MODE_SMS:
                // The button is disabled before the callback so repeated taps are blocked. A false
                // return re-enables it at once; true leaves it disabled until the countdown
                // finishes or enableCCodeButton runs.
                if (v.getId() == R.id.cusview_tv_get_checkcode){//点击获取获取验证码
                    if (mClickGetCCodeListener!=null) {
                        disableCCodeButton();//设置不可点击
                        if(!mClickGetCCodeListener.onClick(tv_get_checkcode)){//如果点击事件返回false的话，重新恢复可点击事件
                            enableCCodeButton();
                        }
                    }
                }
                break;
            case MORE_MODE:
                if (mMoreModeListener!=null) {
                    mMoreModeListener.clickMore();
                }
                break;
            case TEXT_MODE:
            case NUMBER_MODE:
                if (v.getId() == R.id.layout_iv_right) {//点击右侧清空键
                    et_input.setText("");
                }
                break;
        }
    }

    /**
     * Replaces the image with a fresh one in any mode, not only CHECK_MODE_IMAGE.
     */
    public void changeCheckcodeImage() {
        iv_right.setImageBitmap(CodeBitmap.getInstance().createBitmap());
    }

    //开启倒计时任务
    public void countDownForIdentifyCode() {
        // 60000 ms in total with 1000 ms ticks, so the button text counts down about once per
        // second and onFinish restores it after a minute.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
        // Set after start, but each tick then overwrites it: with 45000 ms remaining, (60000 -
        // 45000) / 1000 = 15.
        mSecondsPassed = 5;
        disableCCodeButton();
    }

    /**
     * Returns 5 before any countdown has been created; after that it returns the last written
     * value, which cancel and finish do not reset.
     */
    public int getSecondsPassed() {
        if (mTimeCount == null) {
            return 5;
        } else {
            return mSecondsPassed;
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called directly to restore the button
     * text and re-enable it at once.
     */
    public void cancelCountDownTask() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * In text and number modes the clear icon, and in password mode the second right button, is
     * shown only while there is text and the field is enabled. The external listener is notified
     * afterwards in every mode.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mMode) {
            case TEXT_MODE:
                if (!TextUtils.isEmpty(s) && et_input.isEnabled()) {//如果EditText可编辑
                    iv_right.setVisibility(VISIBLE);
                } else {
                    iv_right.setVisibility(INVISIBLE);
                }
                break;
            case PSW_MODE:
                if (!TextUtils.isEmpty(s) && et_input.isEnabled()) {//有输入数据的情况下才会显示为可点击按钮
                    layout_iv_right_sec.setVisibility(VISIBLE);
                } else {
                    layout_iv_right_sec.setVisibility(GONE);
                }
                break;
            case NUMBER_MODE:
                if (!TextUtils.isEmpty(s) && et_input.isEnabled()) {//如果EditText可编辑
                    iv_right.setVisibility(VISIBLE);
                } else {
                    iv_right.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
        if (null != myOnTextChangedListener) {
            myOnTextChangedListener.onTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mTextChanged = true;//text变更之后才有可能失焦触发
        // With a validator, an illegal value only clears mIsLegal, while a legal value also hides
        // tv_error. Without a validator nothing is checked.
        if (mInputMode != null) {
            if (mInputMode.isIllegal(s.toString())) {
                mIsLegal = false;
            } else {
                tv_error.setVisibility(GONE);
                mIsLegal = true;
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Example: focus in, type, focus out triggers onResponse; focus in and out without typing
        // does not, because mTextChanged was cleared on gain.
        if (hasFocus) {//得到焦点
            mTextChanged = false;
        } else {//失去焦点
            if (mTextChanged) {//如果值改变了才响应
                if (mResponseToInput != null) {
                    mResponseToInput.onResponse(et_input.getText().toString());
                }
            }
        }
    }

    /**
     * Without a validator the result is always true; with one it mirrors mIsLegal, as set by the
     * last text change or a testEmpty call.
     */
    public boolean isLegalAttr() {
        if (mInputMode != null) {
            if (mIsLegal) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;//检测标志没设置，默认是合法的
        }
    }


    /**
     * 当edittext内容变化时的回调
     */
    public interface MyOnTextChangedListener {
        public void onTextChanged(CharSequence s);
    }

    /**
     * Only consulted in CHECK_MODE_SMS, when the check-code button is clicked.
     */
    public void setOnGetCodeTextListener(OnClickGetCheckCodeListener listener) {
        mClickGetCCodeListener = listener;
    }

    /**
     * Setting both enabled and clickable keeps the button's appearance and its click handling in
     * step.
     */
    public void enableCCodeButton() {
        tv_get_checkcode.setEnabled(true);
        tv_get_checkcode.setClickable(true);
    }

    private void disableCCodeButton() {
        tv_get_checkcode.setEnabled(false);
        tv_get_checkcode.setClickable(false);
    }

    /**
     * An inner class so each tick can update the enclosing view's button text and mSecondsPassed.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42300 ms remaining shows 42.
            tv_get_checkcode.setText("请在" + millisUntilFinished / 1000 + "秒内输入");
            mSecondsPassed = (int) ((60000 - millisUntilFinished) / 1000);
        }

        @Override
        public void onFinish() {
            // Also reached from cancelCountDownTask, so both paths reset the button in the same
            // way.
            tv_get_checkcode.setText("获取验证码");
            enableCCodeButton();
        }
    }

    /**
     * The Boolean result decides whether onClick re-enables the button: false re-enables it, true
     * keeps it disabled.
     */
    public interface OnClickGetCheckCodeListener {
        public Boolean onClick(View view);
    }


    /**
     * Called on any registered child click while the view is in MORE_MODE.
     */
    public interface MoreModeListener{
        public void clickMore();
    }

    /**
     * 设置点击更多按键后的监听响应
     * @param listener
     */
    public void setMoreModeListener(MoreModeListener listener){
        mMoreModeListener = listener;
    }

    /**
     * Receives the whole EditText text, not only the changed part.
     */
    public interface ResponseToInput {
        public void onResponse(String input);
    }

    /**
     * isIllegal returning true marks the current text as invalid in afterTextChanged.
     */
    public interface InputMode {
        public boolean isIllegal(String input);

        public String emptyTip();

        public String illegalTip();
    }

    public void setResponseToInput(ResponseToInput responseToInput) {
        mResponseToInput = responseToInput;
    }

    /**
     * Setting a validator does not re-check the current text; mIsLegal keeps its value until the
     * next edit or testEmpty.
     */
    public void setInputMode(InputMode inputMode) {
        mInputMode = inputMode;
    }

    /**
     * 主动调用，测试是否为空
     */
    public void testEmpty() {
        // Can only clear the flag, and only when a validator is set: with a validator and an empty
        // field, isLegalAttr then returns false, while a non-empty field leaves the flag
        // unchanged.
        if (mInputMode != null) {
            if (TextUtils.isEmpty(et_input.getText().toString())) {
                mIsLegal = false;
            }
        }
    }

    /**
     * 交给外部去处理
     * @param inputFilters
     */
    public void setInputFilters(InputFilter[] inputFilters){
        // Replaces every filter on the field, including the six-character limit set in
        // CHECK_MODE_SMS.
        et_input.setFilters(inputFilters);
    }
}
