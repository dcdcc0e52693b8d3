/*
 * Shows a row of tappable sort labels and turns taps into a sort method plus a direction, reported
 * to a callback. The current choice lives only in the views' selected and pressed flags, not in
 * fields. A click reads the arrow flags to pick the next direction. It then calls
 * resetMethodSelected, then setMethodSelected, then the callback, in that order. initMethod
 * decides which columns are shown. The nested enums map each method and direction to the strings a
 * request uses.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

import java.util.List;

public class TelderoHomeShopSequence extends TelderoCustomView {

    /**
     * Clickable labels, one per sort option; the selected flag on a label marks the active option.
     */
    private TextView textViewMultiple;
    private TextView textViewPrice;
    private TextView textViewKeep;
    private TextView textViewSale;

    private RelativeLayout relativeLayoutMultiple;
    private RelativeLayout relativeLayoutPrice;
    private RelativeLayout relativeLayoutKeep;
    private RelativeLayout relativeLayoutSale;

    /**
     * Arrow icons beside the price and sale labels. Pressed on both arrows marks that column as
     * active, and selected on one marks the direction. Clicks read these flags to choose the next
     * direction, so they are the only record of the current sort.
     */
    private ImageView imageViewPriceUp;
    private ImageView imageViewPriceDown;
    private ImageView imageViewSaleUp;
    private ImageView imageViewSaleDown;

    /**
     * Stays null until initListener is called; while it is null, every label click is ignored,
     * including the visual change.
     */
    private SequenceClickCallback sequenceClickCallback;

    /**
     * Each constructor inflates the layout into this view and binds the children. It then shows
     * MULTIPLE as selected without notifying anyone, since no callback can be set yet.
     */
    public TelderoHomeShopSequence(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this);
        initView(rootView);
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    public TelderoHomeShopSequence(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this);
        initView(rootView);
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    public TelderoHomeShopSequence(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this);
        initView(rootView);
        resetMethodSelected();
        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
    }

    /**
     * Every id looked up here must exist in the layout from getLayoutRes(). Only the four labels
     * get click listeners; the wrappers and arrows are not made clickable by this class.
     */
    private void initView(View rootView) {
        textViewMultiple = (TextView) rootView.findViewById(R.id.textViewMultiple);
        textViewPrice = (TextView) rootView.findViewById(R.id.textViewPrice);
        textViewKeep = (TextView) rootView.findViewById(R.id.textViewKeep);
        textViewSale = (TextView) rootView.findViewById(R.id.textViewSale);

        imageViewPriceUp = (ImageView) rootView.findViewById(R.id.imageViewPriceUp);
        imageViewPriceDown = (ImageView) rootView.findViewById(R.id.imageViewPriceDown);
        imageViewSaleUp = (ImageView) rootView.findViewById(R.id.imageViewSaleUp);
        imageViewSaleDown = (ImageView) rootView.findViewById(R.id.imageViewSaleDown);

        relativeLayoutMultiple = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutMultiple);
        relativeLayoutPrice = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutPrice);
        relativeLayoutKeep = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutKeep);
        relativeLayoutSale = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutSale);

        textViewMultiple.setOnClickListener(new ClickListener());
        textViewPrice.setOnClickListener(new ClickListener());
        textViewKeep.setOnClickListener(new ClickListener());
        textViewSale.setOnClickListener(new ClickListener());
    }

    /**
     * Shows the wrapper of each method present in the list and hides the others with GONE, so
     * hidden columns take no space. The selection is left untouched, so after construction
     * MULTIPLE stays selected even if its column is hidden here.
     */
    public void initMethod(List<Method> methods) {

        if (methods.contains(Method.MULTIPLE)) {
            relativeLayoutMultiple.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutMultiple.setVisibility(View.GONE);
        }

        if (methods.contains(Method.PRICE)) {
            relativeLayoutPrice.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutPrice.setVisibility(View.GONE);
        }

        if (methods.contains(Method.KEEP)) {
            relativeLayoutKeep.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutKeep.setVisibility(View.GONE);
        }

        if (methods.contains(Method.SALE)) {
            relativeLayoutSale.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutSale.setVisibility(View.GONE);
        }
    }

    public void initListener(SequenceClickCallback sequenceClickCallback) {
        this.sequenceClickCallback = sequenceClickCallback;
    }

    /**
     * Value holder pairing a method with a direction, with getters only.
     */
    public static class ActionSelectChanged {

        private Method method;
        private Direction direction;

        public ActionSelectChanged(Method method, Direction direction) {
            this.method = method;
            this.direction = direction;
        }

        public Method getMethod() {
            return method;
        }

        public Direction getDirection() {
            return direction;
        }

    }

    /**
     * One listener type serves all four labels and dispatches on the id of the clicked view.
     */
    private class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewMultiple:
                    if (sequenceClickCallback != null) {
                        resetMethodSelected();
                        setMethodSelected(Method.MULTIPLE, Direction.UNDEFINED);
                        sequenceClickCallback.onSequenceClick(Method.MULTIPLE, Direction.UNDEFINED);
                    }
                    break;
                case R.id.textViewPrice:
                    // Price cycles on each tap. With neither arrow selected (price not active) it
                    // starts at UP, UP goes to DOWN, and DOWN goes back to UP. For example: tap
                    // price after MULTIPLE gives UP, tap again gives DOWN, and a third tap gives
                    // UP.
                    if (sequenceClickCallback != null) {
                        // The arrow flags are read before resetMethodSelected clears them; in the
                        // other order every tap would look like a first tap and stay at UP.
                        if (!imageViewPriceUp.isSelected() && !imageViewPriceDown.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.UP);
                        } else if (imageViewPriceUp.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.DOWN);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.DOWN);
                        } else if (imageViewPriceDown.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.PRICE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.PRICE, Direction.UP);
                        }
                    }
                    break;
                case R.id.textViewKeep:
                    if (sequenceClickCallback != null) {
                        resetMethodSelected();
                        setMethodSelected(Method.KEEP, Direction.UNDEFINED);
                        sequenceClickCallback.onSequenceClick(Method.KEEP, Direction.UNDEFINED);
                    }
                    break;
                case R.id.textViewSale:
                    // Same up/down cycle as price, driven by the sale arrows.
                    if (sequenceClickCallback != null) {
                        if (!imageViewSaleUp.isSelected() && !imageViewSaleDown.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.UP);
                        } else if (imageViewSaleUp.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.DOWN);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.DOWN);
                        } else if (imageViewSaleDown.isSelected()) {
                            resetMethodSelected();
                            setMethodSelected(Method.SALE, Direction.UP);
                            sequenceClickCallback.onSequenceClick(Method.SALE, Direction.UP);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Clears the selected flag on every label and the pressed and selected flags on every arrow.
     * setMethodSelected only ever sets flags to true, so calling it without this first would leave
     * the previous option highlighted as well.
     */
    public void resetMethodSelected() {
        textViewMultiple.setSelected(false);
        textViewPrice.setSelected(false);
        textViewKeep.setSelected(false);
        textViewSale.setSelected(false);

        imageViewPriceUp.setPressed(false);
        imageViewPriceUp.setSelected(false);
        imageViewPriceDown.setPressed(false);
        imageViewPriceDown.setSelected(false);

        imageViewSaleUp.setPressed(false);
        imageViewSaleUp.setSelected(false);
        imageViewSaleDown.setPressed(false);
        imageViewSaleDown.setSelected(false);
    }

    /**
     * Marks one method as active without calling the callback. For PRICE and SALE both arrows are
     * pressed and only the arrow for the direction is selected, so UNDEFINED selects neither
     * arrow. MULTIPLE and KEEP only select their label, whatever the direction.
     */
    public void setMethodSelected(Method method, Direction direction) {
        switch (method) {
            case MULTIPLE:
                textViewMultiple.setSelected(true);
                break;
            case PRICE:
                textViewPrice.setSelected(true);

                imageViewPriceUp.setPressed(true);
                imageViewPriceDown.setPressed(true);
                switch (direction) {
                    case UP:
                        imageViewPriceUp.setSelected(true);
                        break;
                    case DOWN:
                        imageViewPriceDown.setSelected(true);
                        break;
                    default:
                        break;
                }
                break;
            case KEEP:
                textViewKeep.setSelected(true);
                switch (direction) {
                    case UP:

                        break;
                    case DOWN:

                        break;
                    default:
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
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Layout inflated by every constructor; a subclass overriding this must supply a layout that
     * still contains every id initView looks up.
     */
    protected int getLayoutRes() {
        return R.layout.teldero_layout_home_shop_sequence;
    }

    /**
     * Called after the bar has already updated its own flags for the new choice.
     */
    public interface SequenceClickCallback {
        void onSequenceClick(Method method, Direction direction);
    }

    /**
     * Sort options; value() is the number that getMethod switches on.
     */
    public enum Method {

        MULTIPLE(0), PRICE(1), KEEP(2), SALE(3);

        private int value;

        private Method(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Returns the request string for this option: PRICE gives marketprice, SALE gives sales,
         * and MULTIPLE and KEEP give an empty string.
         */
        public String getMethod() {
            String method = "";
            switch (this.value) {
                case 0:
                    method = "";
                    break;
                case 1:
                    method = "marketprice";
                    break;
                case 2:
                    break;
                case 3:
                    method = "sales";
                    break;
                default:
                    break;
            }
            return method;
        }

    }

    /**
     * Sort direction with its request string: UP is asc and DOWN is desc. UNDEFINED is empty and
     * is what MULTIPLE and KEEP are reported with.
     */
    public enum Direction {

        UP("asc"), DOWN("desc"), UNDEFINED("");

        private String value;

        private Direction(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

    }
}
