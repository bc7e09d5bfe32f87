/*
 * Holds the options that customise the capture UI (title bar, album and flash buttons, tips,
 * reminder dialog, status bar, layouts and themes) as public fields paired with getters and
 * setters. No accessor validates, converts or links values, so each getter returns its field
 * exactly as stored, and code may also write the public fields directly with the same effect.
 * Every int option starts at INIT_INT_VALUE and every string option at an empty string, while each
 * flag has its own default. setLightImageResId writes two fields in one call; every other setter
 * writes exactly one.
 */
package com.tencent.ocr.sdk.common;

public class CustomConfigUi {
    /**
     * Initial value of every int option, whether colour, size or resource id. Colours are plain
     * ints, so a colour whose int value is -2 is equal to this initial value and cannot be told
     * apart from it by comparison.
     */
    public static final int INIT_INT_VALUE = -2;
    /**
     * Flags starting true (title bar, tips, status bar, tips icon, tips background, dialog title,
     * id-card logo) stay on unless turned off; album removal, flash removal, landscape and dark
     * status bar icons start false.
     */
    public boolean isShowTitleBar = true;
    public boolean isRemoveAlbum = false;
    public boolean isRemoveFlash = false;
    public boolean isLandscape = false;
    public boolean isShowTips = true;
    public boolean isShowStatusBar = true;
    /**
     * Colour kept as a bare int; nothing in this class checks its alpha or range.
     */
    public int statusBarColor = INIT_INT_VALUE;
    /**
     * Text options start as empty strings rather than null, so readers need no null check unless a
     * setter is later given null, which is stored as is.
     */
    public String titleBarText = "";
    public String remindDialogText = "";
    public String showTipsText = "";
    public int titleColor = INIT_INT_VALUE;
    public int cardFrameColor = INIT_INT_VALUE;
    /**
     * Drawable resource ids are not resolved or checked against the app's resources here, so any
     * int, including one of the wrong resource type, is accepted.
     */
    public int imageSelectResId = INIT_INT_VALUE;
    public int lightImageOnResId = INIT_INT_VALUE;
    public int lightImageOffResId = INIT_INT_VALUE;
    public int takePicturesResId = INIT_INT_VALUE;
    public int backActionIconResId = INIT_INT_VALUE;
    /**
     * Portrait and landscape layout and theme ids are stored side by side; nothing in this class
     * uses isLandscape to pick between them.
     */
    public int portraitLayoutResId = INIT_INT_VALUE;
    public int landscapeLayoutResId = INIT_INT_VALUE;
    public int portraitThemeResId = INIT_INT_VALUE;
    public int landscapeThemeResId = INIT_INT_VALUE;
    public int remindDialogTextColor = INIT_INT_VALUE;
    /**
     * Text sizes are bare ints; this class fixes no unit for them.
     */
    public int remindDialogTextSize = INIT_INT_VALUE;
    public int remindDialogCancelColor = INIT_INT_VALUE;
    public int remindDialogConfirmColor = INIT_INT_VALUE;
    public int remindDialogCommonBgColor = INIT_INT_VALUE;
    public int successRemindTextColor = INIT_INT_VALUE;
    public String remindDialogConfirmText = "";
    public String remindDialogCancelText = "";
    public boolean remindDialogShowTitle = true;
    public int remindDialogCommonStyle = INIT_INT_VALUE;
    public int showTipsTextColor = INIT_INT_VALUE;
    /**
     * Like the dialog text size, this stays at INIT_INT_VALUE until set.
     */
    public int showTipsTextSize = INIT_INT_VALUE;
    public boolean isShowTipsIcon = true;
    public boolean isShowTipsBackground = true;
    public boolean useDeepColorStatusBarIcon = false;
    public String bottomTipsContext = "";
    public boolean isShowIdcardLogo = true;

    /**
     * 设置是否显示titlebar，默认显示。
     *
     * @param showTitleBar，boolean类型
     *
     */
    public void setShowTitleBar(boolean showTitleBar) {
        // Only this field changes; no other option in the object depends on it.
        isShowTitleBar = showTitleBar;
    }

    /**
     * 是否显示titlebar，默认显示。
     *
     * @return boolean类型
     */
    public boolean isShowTitleBar() {
        // Reads the public field, so a direct assignment made elsewhere is returned here as well.
        return isShowTitleBar;
    }


    /**
     * 设置是否去除相册按钮，默认不去除。
     * @param isRemoveAlbum,boolean类型。
     *  true，去除所有样式的获取按钮。
     *  false，保留所有样式的获取按钮。
     */
    public void setRemoveAlbum(boolean isRemoveAlbum) {
        // Both the true and false cases described above come down to this single field; the flash
        // flag is separate and keeps its own value.
        this.isRemoveAlbum = isRemoveAlbum;
    }

    /**
     * 是否去除获取用户相册中的图片样式,默认不去除。
     * @return boolean类型
     *  true，去除所有样式的获取按钮。
     *  false，保留所有样式的获取按钮。
     */

    public boolean isRemoveAlbum() {
        return isRemoveAlbum;
    }

    /**
     * 去除所有样式的灯光按钮。
     * @param isRemoveFlash，boolean类型。
     *  true，去除所有样式的灯光按钮。
     *  false，保留所有样式的灯光按钮。
     */

    public void setRemoveFlash(boolean isRemoveFlash) {
        // Independent of the album flag, so either button can be removed without the other.
        this.isRemoveFlash = isRemoveFlash;
    }

    /**
     *是否去除所有样式的灯光按钮，默认不去除。
     * @return boolean类型
     *  true，去除所有样式的灯光按钮。
     *  false，保留所有样式的灯光按钮。
     */
    public boolean isRemoveFlash() {
        return isRemoveFlash;
    }

    /**
     * 首页 UI 默认竖屏样式，是否选择使用横屏样式。
     *
     * @param isLandscape，boolean类型。
     *  true，使用横屏样式。
     *  false，使用竖屏样式。
     */
    public void setLandscape(boolean isLandscape) {
        // Setting this flag leaves both the portrait and landscape layout and theme ids untouched.
        this.isLandscape = isLandscape;
    }

    /**
     * 首页 UI 是否使用横屏样式，true，则为横屏样式，否则为竖屏样式。
     * @return
     *  true，使用横屏样式。
     *  false，使用竖屏样式。
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * 设置头部 title 文字。
     */
    public void setTitleBarText(String titleBarText) {
        // A null argument is accepted and replaces the empty default, so anything reading the
        // title must then handle null.
        this.titleBarText = titleBarText;
    }

    /**
     * 获取头部 title 文字。
     */
    public String getTitleBarText() {
        return titleBarText;
    }

    /**
     * 设置弹窗 dialog 文字。
     */
    public void setRemindDialogText(String remindDialogText) {
        // Stored without trimming or length checks; an empty string is kept as the empty default
        // would be.
        this.remindDialogText = remindDialogText;
    }

    /**
     * 获取弹窗 dialog 文字。
     */
    public String getRemindDialogText() {
        return remindDialogText;
    }

    /**
     * 设置提示文字。
     */
    public void setShowTipsText(String showTipsText) {
        this.showTipsText = showTipsText;
    }

    /**
     * 提示文字。
     */
    public String getShowTipsText() {
        return showTipsText;
    }

    /**
     * 设置头部 title 文字颜色。
     */
    public void setTitleColor(int titleColor) {
        // Any int is stored as the colour; passing -2 leaves the field indistinguishable from its
        // initial state.
        this.titleColor = titleColor;
    }

    /**
     * 获取 title 文字颜色。
     */
    public int getTitleColor() {
        return titleColor;
    }

    /**
     * 设置裁剪框颜色。
     */
    public void setCardFrameColor(int cardFrameColor) {
        // Only the frame colour changes; no other colour option is derived from it.
        this.cardFrameColor = cardFrameColor;
    }

    /**
     * 获取裁剪框颜色。
     */
    public int getCardFrameColor() {
        return cardFrameColor;
    }

    /**
     * 设置获取相册 icon 资源的 res id。
     */
    public void setImageSelectResId(int imageSelectResId) {
        // Stored as given; whether the id points to a drawable is not checked here.
        this.imageSelectResId = imageSelectResId;
    }

    /**
     * 获取相册 icon 资源的 res id。
     */
    public int getImageSelectResId() {
        return imageSelectResId;
    }

    /**
     * 设置灯光按钮开的 icon 资源 res id。
     */
    public void setLightImageOnResId(int lightImageOnResId) {
        this.lightImageOnResId = lightImageOnResId;
    }

    /**
     * 获取灯光按钮开的 icon 资源 res id。
     */
    public int getLightImageOnResId() {
        return lightImageOnResId;
    }

    /**
     * 设置关闭状态灯光按钮 icon 资源 res id。
     */
    public void setLightImageOffResId(int lightImageOffResId) {
        // Changes only the off icon; the on icon keeps its earlier value, which may still be
        // INIT_INT_VALUE.
        this.lightImageOffResId = lightImageOffResId;
    }

    /**
     * 设置开启状态与关闭状态灯光按钮 icon 资源 res id。
     */
    public void setLightImageResId(int lightImageOnResId, int lightImageOffResId) {
        // Writes the on id, then the off id, with the same result as calling the two single
        // setters; it does not check that the ids differ.
        this.lightImageOnResId = lightImageOnResId;
        this.lightImageOffResId = lightImageOffResId;
    }

    /**
     * 获取关闭状态灯光按钮 icon 资源 res id。
     */
    public int getLightImageOffResId() {
        return lightImageOffResId;
    }

    /**
     * 设置拍照按钮 icon 资源 res id。
     */
    public void setTakePicturesResId(int takePicturesResId) {
        // Stored as given, without resolving the resource.
        this.takePicturesResId = takePicturesResId;
    }

    /**
     * 获取拍照按钮 icon 资源 res id。
     */
    public int getTakePicturesResId() {
        return takePicturesResId;
    }

    /**
     * 设置 dialog 提示文字颜色。
     */
    public void setRemindDialogTextColor(int remindDialogTextColor) {
        this.remindDialogTextColor = remindDialogTextColor;
    }

    /**
     * 获取 dialog 提示文字颜色。
     */
    public int getRemindDialogTextColor() {
        return remindDialogTextColor;
    }

    /**
     * 设置 dialog 提示文字大小。
     */
    public void setRemindDialogTextSize(int remindDialogTextSize) {
        // The int is kept as is; no unit is applied or converted here.
        this.remindDialogTextSize = remindDialogTextSize;
    }

    /**
     * 获取 dialog 文字大小。
     */
    public int getRemindDialogTextSize() {
        return remindDialogTextSize;
    }

    /**
     * 设置 dialog 取消按钮颜色。
     */
    public void setRemindDialogCancelColor(int remindDialogCancelColor) {
        // The cancel and confirm colours are separate fields, so setting one leaves the other at
        // its previous value.
        this.remindDialogCancelColor = remindDialogCancelColor;
    }

    /**
     * 获取 dialog 取消按钮颜色。
     */
    public int getRemindDialogCancelColor() {
        return remindDialogCancelColor;
    }

    /**
     * 设置 dialog 确定按钮颜色。
     */
    public void setRemindDialogConfirmColor(int remindDialogConfirmColor) {
        this.remindDialogConfirmColor = remindDialogConfirmColor;
    }

    /**
     * 获取 dialog 确定按钮颜色。
     */
    public int getRemindDialogConfirmColor() {
        return remindDialogConfirmColor;
    }

    /**
     * 设置 dialog 背景色。
     */
    public void setRemindDialogCommonBgColor(int remindDialogCommonBgColor) {
        // Only the dialog background colour changes; the dialog text and button colours keep their
        // own values.
        this.remindDialogCommonBgColor = remindDialogCommonBgColor;
    }

    /**
     * 获取 dialog 背景色。
     */
    public int getRemindDialogCommonBgColor() {
        return remindDialogCommonBgColor;
    }

    /**
     * 设置成功 dialog 上的文字颜色。
     */
    public void setSuccessRemindTextColor(int successRemindTextColor) {
        this.successRemindTextColor = successRemindTextColor;
    }

    /**
     * 获取成功 dialog 上的文字颜色。
     */
    public int getSuccessRemindTextColor() {
        return successRemindTextColor;
    }

    /**
     * 设置 StatusBar 的背景色。
     */
    public void setStatusBarColor(int statusBarColor) {
        // Kept independently of isShowStatusBar, so a colour set here stays stored even while the
        // status bar is hidden.
        this.statusBarColor = statusBarColor;
    }

    /**
     * 获取 StatusBar 的背景色。
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * 设置是否显示 StatusBar，默认显示。
     */
    public void setShowStatusBar(boolean showStatusBar) {
        // Hiding the status bar does not reset statusBarColor or useDeepColorStatusBarIcon.
        this.isShowStatusBar = showStatusBar;
    }

    /**
     * 获取是否显示 StatusBar，默认显示。
     */
    public boolean isShowStatusBar() {
        return isShowStatusBar;
    }

    /**
     * 设置关闭按钮的 icon 资源 id。
     */
    public void setBackActionIconResId(int backActionIconResId) {
        this.backActionIconResId = backActionIconResId;
    }

    /**
     * 获取关闭按钮的 icon 资源 id。
     */
    public int getBackActionIconResId() {
        return backActionIconResId;
    }

    /**
     * 设置竖屏主页的布局文件的 res id。
     */
    public void setPortraitLayoutResId(int portraitResId) {
        // The parameter goes into portraitLayoutResId only; the portrait theme id has its own
        // setter.
        this.portraitLayoutResId = portraitResId;
    }

    /**
     * 获取竖屏主页的布局文件的 res id。
     */
    public int getPortraitLayoutResId() {
        return portraitLayoutResId;
    }

    /**
     * 设置横屏主页的布局文件的 res id。
     */
    public void setLandscapeLayoutResId(int landscapeResId) {
        // Only the landscape layout id changes; the portrait layout id is left as it was.
        this.landscapeLayoutResId = landscapeResId;
    }

    /**
     * 获取横屏主页的布局文件的 res id。
     */
    public int getLandscapeLayoutResId() {
        return landscapeLayoutResId;
    }

    /**
     * 设置竖屏主页的主题样式 res id。
     */
    public void setPortraitThemeResId(int themeResId) {
        // Goes to the portrait theme; the landscape theme keeps its own value.
        this.portraitThemeResId = themeResId;
    }

    /**
     * 获取竖屏主页的主题样式 res id。
     */
    public int getPortraitThemeResId() {
        return portraitThemeResId;
    }

    /**
     * 设置横屏主页的主题样式 res id。
     */
    public void setLandscapeThemeResId(int themeResId) {
        this.landscapeThemeResId = themeResId;
    }

    /**
     * 获取横屏主页的主题样式 res id。
     */
    public int getLandscapeThemeResId() {
        return landscapeThemeResId;
    }

    /**
     * 是否显示提示文字。
     */
    public void setShowTips(boolean tips) {
        // Turning tips off leaves the tips text, colour, size, icon and background settings as
        // they were.
        this.isShowTips = tips;
    }

    /**
     * 获取是否显示提示文字。
     */
    public boolean isShowTips() {
        return isShowTips;
    }


    /**
     * 设置主页提示文字颜色。
     */
    public void setShowTipsTextColor(int showTipsTextColor) {
        // Colour for the tips text only; the reminder dialog text colour is a separate field.
        this.showTipsTextColor = showTipsTextColor;
    }

    /**
     * 获取主页提示文字颜色。
     */
    public int getShowTipsTextColor() {
        return showTipsTextColor;
    }

    /**
     * 设置提示文字大小。
     */
    public void setShowTipsTextSize(int showTipsTextSize) {
        this.showTipsTextSize = showTipsTextSize;
    }

    /**
     * 获取提示文字大小。
     */
    public int getShowTipsTextSize() {
        return showTipsTextSize;
    }

    /**
     * 设置主页提示文字是否展示icon，默认展示
     */
    public void setShowTipsIcon(boolean tipsIcon) {
        // Independent of isShowTips, so this value is kept even while the tips themselves are off.
        this.isShowTipsIcon = tipsIcon;
    }

    /**
     * 获取主页是否提示文字展示icon
     */
    public boolean isShowTipsIcon() {
        return isShowTipsIcon;
    }

    /**
     * 设置提示文字是否展示背景 UI，默认显示。
     * @param enable 是否展示
     */
    public void setShowTipsBackground(boolean enable) {
        // Like the icon flag, this is stored apart from isShowTips and is not reset when the tips
        // are turned off.
        isShowTipsBackground = enable;
    }

    /**
     * 获取是否展示提示文字背景 UI。
     */
    public boolean isShowTipsBackground() {
        return isShowTipsBackground;
    }

    /**
     * 提示框中的文字是否展示，默认展示。
     * @param remindDialogShowTitle true 代表展示，false 代表不展示
     *
     */
    public void setRemindDialogShowTitle(boolean remindDialogShowTitle) {
        // Only the title flag changes; the dialog text and button texts keep their values.
        this.remindDialogShowTitle = remindDialogShowTitle;
    }


    /**
     * 提示框中的文字是否展示，默认展示。
     * @return true 代表展示，false 代表不展示
     */
    public boolean isRemindDialogShowTitle() {
        return remindDialogShowTitle;
    }

    /**
     * 设置提示框上的取消文字。
     */
    public void setRemindDialogCancelText(String remindDialogCancelText) {
        // Null replaces the empty default, just as for the other text setters.
        this.remindDialogCancelText = remindDialogCancelText;
    }

    /**
     * 获取提示框上的取消文字。
     */
    public String getRemindDialogCancelText() {
        return remindDialogCancelText;
    }

    /**
     * 设置提示框上的确定文字。
     */
    public void setRemindDialogConfirmText(String remindDialogConfirmText) {
        this.remindDialogConfirmText = remindDialogConfirmText;
    }

    /**
     * 获取提示框上的确定文字。
     */
    public String getRemindDialogConfirmText() {
        return remindDialogConfirmText;
    }

    /**
     * 设置是否使用深色图标的状态栏。true，则为深色图标状态栏，false，则为浅色图标状态栏。
     */
    public void setUseDeepColorStatusBarIcon(boolean useDeepColorStatusBarIcon) {
        // Chooses only the icon shade, true for dark and false for light; statusBarColor is not
        // touched.
        this.useDeepColorStatusBarIcon = useDeepColorStatusBarIcon;
    }

    /**
     * 获取状态栏图标的颜色类型。
     */
    public boolean isUseDeepColorStatusBarIcon() {
        return useDeepColorStatusBarIcon;
    }

    /**
     * 设置底部提示文字。
     */
    public void setBottomTipsContext(String bottomTipsContext) {
        // Stored as given; an empty string is the initial value.
        this.bottomTipsContext = bottomTipsContext;
    }

    /**
     * 获取底部提示文字。
     */
    public String getBottomTipsContext() {
        return bottomTipsContext;
    }

    /**
     * 设置是否展示证件类型左上角的自定义商标图 logo，仅证件类型使用，默认展示。
     * @param showLogo true代表展示，false代表不展示
     */
    public void setIsShowIdcardLogo(boolean showLogo) {
        // The javadoc limits this to document types, but the setter itself stores the flag for any
        // use.
        this.isShowIdcardLogo = showLogo;
    }

    /**
     * 获取是否展示证件类型的自定义商标图  logo，仅证件类型使用，默认展示。
     * @return true代表展示，false代表不展示
     */
    public boolean isShowIdcardLogo() {
        return isShowIdcardLogo;
    }
}
