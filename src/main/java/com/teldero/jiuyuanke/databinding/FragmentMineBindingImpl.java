/*
 * Binds the fragment_mine layout to a user-info object and two included settings-item bindings.
 * mapBindings places views into a 28-slot array: slots 0 to 8 hold the root and the tagged views,
 * slots 9 and 10 hold the includes, and slots 11 to 27 hold views found only by id. A long of
 * dirty bits, guarded by synchronized(this), records what changed. setUserInfo and the onChange
 * callbacks set bits, and invalidateAll sets a catch-all bit. executeBindings snapshots and clears
 * the bits, calls only the getters whose bits are set, pushes the results into the views and then
 * runs the includes' bindings.
 */
package com.teldero.jiuyuanke.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.common.view.MsgNumberView;
import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;
import com.teldero.main.util.TelderoStringUtil;

import me.grantland.widget.AutofitTextView;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds two holder_mine_setting_items includes, stored in slots 9 and 10. The
        // constructor hands slot 9 to vMyService and slot 10 to vHelp.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"holder_mine_setting_items", "holder_mine_setting_items"},
            new int[] {9, 10},
            new int[] {R.layout.holder_mine_setting_items, R.layout.holder_mine_setting_items});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 11);
        sViewsWithIds.put(R.id.iv_message, 12);
        sViewsWithIds.put(R.id.v_circle_dot, 13);
        sViewsWithIds.put(R.id.iv_setting, 14);
        sViewsWithIds.put(R.id.cl_info, 15);
        sViewsWithIds.put(R.id.gl1, 16);
        sViewsWithIds.put(R.id.iv_paycode_bg, 17);
        sViewsWithIds.put(R.id.v_paycode, 18);
        sViewsWithIds.put(R.id.iv_paycode_ma, 19);
        sViewsWithIds.put(R.id.tv_ma, 20);
        sViewsWithIds.put(R.id.v1, 21);
        sViewsWithIds.put(R.id.tv_money, 22);
        sViewsWithIds.put(R.id.tv_fudou, 23);
        sViewsWithIds.put(R.id.cl_vip, 24);
        sViewsWithIds.put(R.id.v2, 25);
        sViewsWithIds.put(R.id.ll_vip_card, 26);
        sViewsWithIds.put(R.id.ll_vip_code_share, 27);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final MsgNumberView mboundView2;
    @NonNull
    private final TextView mboundView6;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: id 0 is vHelp, id 1 the user info and id 2 vMyService,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[24]
            , (Guideline) bindings[16]
            , (ImageView) bindings[12]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (ImageView) bindings[3]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (StatusBarPlaceHolderView) bindings[11]
            , (TextView) bindings[23]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (AutofitTextView) bindings[4]
            , (View) bindings[21]
            , (View) bindings[25]
            , (View) bindings[13]
            , (HolderMineSettingItemsBinding) bindings[10]
            , (HolderMineSettingItemsBinding) bindings[9]
            , (ImageView) bindings[18]
            );
        // Clears the mapping tags on every tagged view in slots 0 to 8 before setRootTag attaches
        // this binding to the root.
        this.ivPortrait.setTag(null);
        this.llVip.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MsgNumberView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvFudouValue.setTag(null);
        this.tvMoneyValue.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask that executeBindings tests for user-info values,
                // so afterwards every bound view is recomputed. The includes are invalidated
                // separately.
                mDirtyFlags = 0x200L;
        }
        vMyService.invalidateAll();
        vHelp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vMyService.hasPendingBindings()) {
            return true;
        }
        if (vHelp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is recognised; any other id leaves state untouched and returns false.
        boolean variableSet = true;
        // variable id 1: userInfo
        if (1 == variableId) {
            setUserInfo((TelderoUserLoginEntity.DataBean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable TelderoUserLoginEntity.DataBean.UserInfo UserInfo) {
        // Registering at local id 1 first drops the listener on any previous object and then
        // listens to the new one, so later property changes reach onChangeUserInfo. A null value
        // only unregisters.
        updateRegistration(1, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x2 appears in every user-info mask, so a new object refreshes all seven bound
            // view values on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is the userInfo variable, as handled in setVariable. The rebind request then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        vMyService.setLifecycleOwner(lifecycleOwner);
        vHelp.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVHelp((HolderMineSettingItemsBinding) object, fieldId);
            case 1 :
                return onChangeUserInfo((TelderoUserLoginEntity.DataBean.UserInfo) object, fieldId);
            case 2 :
                return onChangeVMyService((HolderMineSettingItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVHelp(HolderMineSettingItemsBinding VHelp, int fieldId) {
        // A change to the include as a whole sets bit 0x1, which lies outside mask 0x3fa.
        // executeBindings therefore calls no getters for it and only reruns that include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(TelderoUserLoginEntity.DataBean.UserInfo UserInfo, int fieldId) {
        // field id 0 is the whole object; the others are single bindable properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 67) {
            // Bit 0x8 is tested only by mask 0x20a, so this id refreshes the message count alone.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 50) {
            // In the same way, 0x10 feeds only the portrait (0x212), 0x20 the name (0x222), 0x40
            // the group name (0x242), 0x80 credit2 (0x282) and 0x100 credit3 (0x302).
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Any other property id is ignored and returns false, so no rebind is scheduled.
        return false;
    }
    private boolean onChangeVMyService(HolderMineSettingItemsBinding VMyService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 plays the same role for vMyService that 0x1 plays for vHelp.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and then clearing under the lock means a change that arrives while
            // views are being set marks mDirtyFlags again. That change gets its own pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String groupnameUserInfo = null;
        String groupname = null;
        String fudouFudou = null;
        String fudou = null;
        TelderoUserLoginEntity.DataBean.UserInfo userInfo = mUserInfo;
        String credit2UserInfo = null;
        String portraitUserInfo = null;
        String credit2 = null;
        int userInfoMerchIsMerchUserViewGONE = 0;
        String nicknameUserInfo = null;
        String nickname = null;
        int msgCountUserInfoInt0 = 0;
        String userInfoIsMerchUser = null;
        boolean userInfoIsMerchUserJavaLangStringCEquals1 = false;
        String userInfoMsgCount = null;
        String portrait = null;

        // Mask 0x3fa covers every bit that can require reading userInfo (0x2, 0x8 to 0x100, and
        // 0x200) and excludes 0x1 and 0x4. Changes that occur only inside the includes therefore
        // skip all getter calls.
        if ((dirtyFlags & 0x3faL) != 0) {


            if ((dirtyFlags & 0x282L) != 0) {
                    // Each getter is guarded against a null userInfo. Clearing the user info sets
                    // every bound string to null and the count to whatever intValue returns for
                    // null.
                    credit2UserInfo = ((userInfo != null) ? userInfo.getCredit2() : null);
                    credit2 = credit2UserInfo;
            }
            if ((dirtyFlags & 0x222L) != 0) {
                    nicknameUserInfo = ((userInfo != null) ? userInfo.getNickname() : null);
                    nickname = nicknameUserInfo;
            }
            if ((dirtyFlags & 0x212L) != 0) {
                    portraitUserInfo = ((userInfo != null) ? userInfo.getHeadimgurl() : null);
                    portrait = portraitUserInfo;
            }
            if ((dirtyFlags & 0x242L) != 0) {
                    groupnameUserInfo = ((userInfo != null) ? userInfo.getGroupname() : null);
                    groupname = groupnameUserInfo;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    fudouFudou = ((userInfo != null) ? userInfo.getCredit3() : null);
                    fudou = fudouFudou;
            }
            if ((dirtyFlags & 0x202L) != 0) {

				userInfoIsMerchUser = ((userInfo != null) ? userInfo.getIs_merch_user() : null);


                    // Comparing against the literal first means a null flag counts as not equal
                    // instead of throwing.
                    userInfoIsMerchUserJavaLangStringCEquals1 = "1".equals(userInfoIsMerchUser);
                if((dirtyFlags & 0x202L) != 0) {
                    if(userInfoIsMerchUserJavaLangStringCEquals1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // the VIP block is shown only for merchant users
                    userInfoMerchIsMerchUserViewGONE = ((userInfoIsMerchUserJavaLangStringCEquals1) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x20aL) != 0) {

				userInfoMsgCount = ((userInfo != null) ? userInfo.getMsgCount() : null);


                    // The count is held as a string on the entity; intValue turns it into the int
                    // that setNumber takes.
                    msgCountUserInfoInt0 = TelderoStringUtil.intValue(userInfoMsgCount);
            }
        }
        // Each view is written only when its own bit, 0x2 or 0x200 is set. For example, a dirty
        // value of 0x20 matches only 0x222, so only tvName is updated.
        if ((dirtyFlags & 0x212L) != 0) {

            CommonDataBindingAdapter.setAvatarImage(this.ivPortrait, portrait);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            this.llVip.setVisibility(userInfoMerchIsMerchUserViewGONE);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            this.mboundView2.setNumber(msgCountUserInfoInt0);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            // mboundView6 has no id, so it is reached only through its slot; it shows the group
            // name.
            TextViewBindingAdapter.setText(this.mboundView6, groupname);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.tvFudouValue, fudou);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            TextViewBindingAdapter.setText(this.tvMoneyValue, credit2);
        }
        if ((dirtyFlags & 0x222L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, nickname);
        }
        // The includes are rebound last, after this binding's own views.
        executeBindingsOn(vMyService);
        executeBindingsOn(vHelp);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
