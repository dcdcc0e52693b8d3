/*
 * Draws a row of five sort options (multiple, price, keep, sale, screen), keeps exactly one of
 * them marked, and reports each choice to a registered SequenceClickCallback as a Method and a
 * Direction. The marking lives only in the selected and pressed flags of the inflated child views.
 * resetMethodSelected clears every flag and setMethodSelected then sets the flags for one choice,
 * and every constructor and every click runs that pair in that order. A ClickListener on each
 * option's container and on its label reads the current arrow flags to decide the next direction,
 * so price, keep and sale alternate between ascending and descending on repeated clicks.
 * Method.getMethod and Direction.value turn a choice into strings.
 */
package com.teldero.main.view.brand;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutBrandSearchSequenceBinding;
import com.teldero.main.view.TelderoCustomView;

/**
 * create brand search sequence
 */

public class TelderoBrandSearchSequence extends TelderoCustomView {
    /**
     * Labels, arrow icons and containers of the five options, looked up once in initView; arrows
     * exist only for price, keep and sale, the three options that carry a direction.
     */
    private TextView textViewScreen;
    private TextView textViewMultiple;
    private TextView textViewPrice;
    private TextView textViewKeep;
    private TextView textViewSale;
    private ImageView imageViewPriceUp;
    private ImageView imageViewPriceDown;
    private ImageView imageViewKeepUp;
    private ImageView imageViewKeepDown;
    private ImageView imageViewSaleUp;
    private ImageView imageViewSaleDown;
    private RelativeLayout relativeLayoutScreen;
    private RelativeLayout relativeLayoutMultiple;
    private RelativeLayout relativeLayoutPrice;
    private RelativeLayout relativeLayoutKeep;
    private RelativeLayout relativeLayoutSale;

    /**
     * Data-binding handle for the inflated layout; initView takes the container views for the
     * click listeners from it, while the other fields come from findViewById on its root.
     */
    private TelderoLayoutBrandSearchSequenceBinding binding;

    /**
     * Receiver of each choice; stays null until initListener is called, and while it is null
     * ClickListener ignores every click, so the marking on screen does not change either.
     */
    private SequenceClickCallback sequenceClickCallback;

    /**
     * All three constructors do the same work: inflate the layout and attach it to this view, look
     * up the children, then clear and mark the multiple option with no direction as the starting
     * choice, without notifying any callback.
     */
    public TelderoBrandSearchSequence(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.teldero_layout_brand_search_sequence, this, true);
        initView(binding.getRoot());
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    public TelderoBrandSearchSequence(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.teldero_layout_brand_search_sequence, this, true);
        initView(binding.getRoot());
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    public TelderoBrandSearchSequence(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.teldero_layout_brand_search_sequence, this, true);
        initView(binding.getRoot());
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    /**
     * Must run before resetMethodSelected, which dereferences every field assigned here. Both the
     * container and the label of each option get a listener, and both ids map to the same case in
     * ClickListener, so a tap on either gives the same result; the listener holds no state of its
     * own, so a fresh instance per view behaves like a shared one.
     */
    private void initView(View view) {
        textViewScreen = view.findViewById(R.id.textViewScreen);
        textViewMultiple = view.findViewById(R.id.textViewMultiple);
        textViewPrice = view.findViewById(R.id.textViewPrice);
        textViewKeep = view.findViewById(R.id.textViewKeep);
        textViewSale = view.findViewById(R.id.textViewSale);
        imageViewPriceUp = view.findViewById(R.id.imageViewPriceUp);
        imageViewPriceDown = view.findViewById(R.id.imageViewPriceDown);
        imageViewKeepUp = view.findViewById(R.id.imageViewKeepUp);
        imageViewKeepDown = view.findViewById(R.id.imageViewKeepDown);
        imageViewSaleUp = view.findViewById(R.id.imageViewSaleUp);
        imageViewSaleDown = view.findViewById(R.id.imageViewSaleDown);
        relativeLayoutMultiple = view.findViewById(R.id.relativeLayoutMultiple);
        relativeLayoutScreen = view.findViewById(R.id.relativeLayoutScreen);
        relativeLayoutPrice = view.findViewById(R.id.relativeLayoutPrice);
        relativeLayoutKeep = view.findViewById(R.id.relativeLayoutKeep);
        relativeLayoutSale = view.findViewById(R.id.relativeLayoutSale);

        binding.relativeLayoutScreen.setOnClickListener(new ClickListener());
        binding.relativeLayoutMultiple.setOnClickListener(new ClickListener());
        binding.relativeLayoutPrice.setOnClickListener(new ClickListener());
        binding.relativeLayoutKeep.setOnClickListener(new ClickListener());
        binding.relativeLayoutSale.setOnClickListener(new ClickListener());

        textViewScreen.setOnClickListener(new ClickListener());
        textViewMultiple.setOnClickListener(new ClickListener());
        textViewPrice.setOnClickListener(new ClickListener());
        textViewKeep.setOnClickListener(new ClickListener());
        textViewSale.setOnClickListener(new ClickListener());
    }

    /**
     * Only hides the screen option; passing false leaves its visibility as it is, so this method
     * never shows a hidden option again.
     */
    public void initScreenVisibity(boolean isGone) {
        if (isGone) {
            relativeLayoutScreen.setVisibility(GONE);
        }
    }

    /**
     * Registers the receiver for later clicks; passing null turns click handling off again. The
     * current choice is not reported on registration.
     */
    public void initListener(SequenceClickCallback callback) {
        sequenceClickCallback = callback;
    }

    /**
     * Clears the selected flag of all five labels and both flags of all six arrows.
     * setMethodSelected only ever sets flags to true, so skipping this step would leave the
     * previous choice marked beside the new one.
     */
    private void resetMethodSelected() {
        textViewScreen.setSelected(false);
        textViewMultiple.setSelected(false);
        textViewPrice.setSelected(false);
        textViewKeep.setSelected(false);
        textViewSale.setSelected(false);
        imageViewPriceUp.setPressed(false);
        imageViewPriceUp.setSelected(false);
        imageViewPriceDown.setPressed(false);
        imageViewPriceDown.setSelected(false);
        imageViewKeepUp.setPressed(false);
        imageViewKeepUp.setSelected(false);
        imageViewKeepDown.setPressed(false);
        imageViewKeepDown.setSelected(false);
        imageViewSaleUp.setPressed(false);
        imageViewSaleUp.setSelected(false);
        imageViewSaleDown.setPressed(false);
        imageViewSaleDown.setSelected(false);
    }

    /**
     * Marks one choice on top of a cleared state. For price, keep and sale, both arrows of that
     * option get the pressed flag and only the arrow matching the direction gets the selected
     * flag; with UNDEFINED neither arrow is selected. Multiple and screen mark only their label
     * and ignore the direction.
     */
    private void setMethodSelected(Method method, Direction direction) {
        switch (method) {
            case MULTIPLE:
                textViewMultiple.setSelected(true);
                break;
            case PRICE:
                textViewPrice.setSelected(true);
                imageViewPriceUp.setPressed(true);
                imageViewPriceDown.setPressed(true);
                // The selected arrow set here is what ClickListener reads back to pick the next
                // direction.
                switch (direction) {
                    case UP:
                        imageViewPriceUp.setSelected(true);
                        break;
                    case DOWN:
                        imageViewPriceDown.setSelected(true);
                        break;
                }
                break;
            case KEEP:
                textViewKeep.setSelected(true);
                imageViewKeepUp.setPressed(true);
                imageViewKeepDown.setPressed(true);
                switch (direction) {
                    case UP:
                        imageViewKeepUp.setSelected(true);
                        break;
                    case DOWN:
                        imageViewKeepDown.setSelected(true);
                        break;
                }
                break;
            case SALE:
                textViewSale.setSelected(true);
                imageViewSaleUp.setPressed(true);
                imageViewSaleDown.setPressed(true);
                switch (direction) {
                    case UP:
                        imageViewSaleUp.setSelected(true);
                        break;
                    case DOWN:
                        imageViewSaleDown.setSelected(true);
                        break;
                }
                break;
            case SCREEN:
                textViewScreen.setSelected(true);
                break;
        }
    }

    /**
     * Exposes the layout binding so callers can reach its child views directly.
     */
    public TelderoLayoutBrandSearchSequenceBinding getBinding() {
        return binding;
    }

    /**
     * Multiple and screen always arrive with UNDEFINED; price, keep and sale always arrive with UP
     * or DOWN.
     */
    public interface SequenceClickCallback {
        void onSequenceClick(Method method, Direction direction);
    }

    /**
     * The five options, each with a fixed int code from 0 to 4 that value() returns and getMethod
     * switches on.
     */
    public enum Method {
        MULTIPLE(0),
        PRICE(1),
        KEEP(2),
        SALE(3),
        SCREEN(4);

        private int value;

        Method(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps the code to a sort field string: 1 gives marketprice, 2 createtime and 3 sales.
         * MULTIPLE (0) returns an empty string explicitly, and SCREEN (4) matches no case, so it
         * also returns the initial empty string.
         */
        public String getMethod() {
            String method = "";
            switch (value) {
                case 0:
                    method = "";
                    break;
                case 1:
                    method = "marketprice";
                    break;
                case 2:
                    method = "createtime";
                    break;
                case 3:
                    method = "sales";
                    break;
            }
            return method;
        }
    }

    /**
     * Sort order of a choice; value() gives asc for UP, desc for DOWN and an empty string for
     * UNDEFINED.
     */
    public enum Direction {
        UP("asc"),
        DOWN("desc"),
        UNDEFINED("");

        private String value;

        Direction(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    private class ClickListener implements OnClickListener {

        /**
         * Each branch clears the marking, marks the new choice and then reports it, all only when
         * a callback is set. For price, keep and sale the next direction comes from that option's
         * own arrows. For example, a first price click (no arrow selected) gives UP, the second
         * (up selected) gives DOWN, and the third (down selected) gives UP again. Choosing another
         * option clears the price arrows, so coming back to price starts over at UP.
         */
        @Override
        public void onClick(View v) {
            // press multiple
            switch (v.getId()) {
                // Repeated clicks on multiple re-send the same choice each time; nothing checks
                // whether it changed.
                case R.id.relativeLayoutMultiple:
                case R.id.textViewMultiple:
                    if (sequenceClickCallback != null) {
                        resetMethodSelected();
                        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
                        sequenceClickCallback.onSequenceClick(Method.MULTIPLE, Direction.UNDEFINED);
                    }
                    break;
                // press price
                case R.id.relativeLayoutPrice:
                case R.id.textViewPrice:
                    if (sequenceClickCallback != null) {
                        // Neither price arrow is selected only while another option is current,
                        // because every click that chooses price passes UP or DOWN.
                        if (!imageViewPriceUp.isSelected() && !imageViewPriceDown.isSelected()) {
                            // press price default: asc
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.UP);
                        } else if (imageViewPriceUp.isSelected()) {
                            // press price up: desc
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.DOWN);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.DOWN);
                        } else if (imageViewPriceDown.isSelected()) {
                            // press price down: asc
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.UP);
                        }
                    }
                    break;
                // press keep
                case R.id.relativeLayoutKeep:
                case R.id.textViewKeep:
                    if (sequenceClickCallback != null) {
                        // Same three-step cycle as price, driven by the keep arrows.
                        if (!imageViewKeepUp.isSelected() && !imageViewKeepDown.isSelected()) {
                            // press keep default: asc
                            resetMethodSelected();
                            setMethodSelected(Method.KEEP, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.KEEP, Direction.UP);
                        } else if (imageViewKeepUp.isSelected()) {
                            // press keep up: desc
                            resetMethodSelected();
                            setMethodSelected(Method.KEEP, Direction.DOWN);
                            sequenceClickCallback.onSequenceClick(Method.KEEP, Direction.DOWN);
                        } else if (imageViewKeepDown.isSelected()) {
                            // press keep down: asc
                            resetMethodSelected();
                            setMethodSelected(Method.KEEP, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.KEEP, Direction.UP);
                        }
                    }
                    break;
                // press sale
                case R.id.relativeLayoutSale:
                case R.id.textViewSale:
                    if (sequenceClickCallback != null) {
                        // Same three-step cycle as price, driven by the sale arrows.
                        if (!imageViewSaleUp.isSelected() && !imageViewSaleDown.isSelected()) {
                            // press sale default: asc
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.UP);
                        } else if (imageViewSaleUp.isSelected()) {
                            // press sale up: desc
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.DOWN);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.DOWN);
                        } else if (imageViewSaleDown.isSelected()) {
                            // press sale down: asc
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.UP);
                        }
                    }
                    break;
                // press screen
                case R.id.relativeLayoutScreen:
                // Screen is reported like multiple, with no direction; its getMethod string is
                // empty.
                case R.id.textViewScreen:
                    if (sequenceClickCallback != null) {
                        resetMethodSelected();
                        setMethodSelected(Method.SCREEN, Direction.UNDEFINED);
                        sequenceClickCallback.onSequenceClick(Method.SCREEN, Direction.UNDEFINED);
                    }
                    break;
            }
        }
    }
}
