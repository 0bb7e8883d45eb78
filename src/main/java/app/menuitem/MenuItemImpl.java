/*
 * Implements a standalone SupportMenuItem whose state lives entirely in public fields: titles, an
 * icon with optional tint, an intent, shortcuts, a content description, a tooltip and a bit set of
 * flags. Setters store their value and return this for chaining. Both the icon setters and the
 * tint setters call applyIconTint, so the tint holds whichever of the two is set last. getItemId
 * always returns android.R.id.home, group and order are zero, and there is no submenu. The
 * action-view and action-provider setters throw UnsupportedOperationException.
 */
package app.menuitem;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemImpl implements SupportMenuItem {

    /**
     * Used only to resolve string and drawable resource ids in setTitle(int) and setIcon(int).
     */
    public Context context;
    /**
     * Stays 4096 until setShortcut(char, char, int, int) or setNumericShortcut(char, int) stores a
     * normalized meta state; the setters without modifiers leave it unchanged.
     */
    public int numericModifiers = 4096;
    /**
     * Every alphabetic setter stores this lower-cased, so 'A' is kept as 'a'.
     */
    public char alphabeticChar;
    public int alphabeticModifiers = 4096;
    public CharSequence titleCondensed;
    public Intent intent;
    /**
     * Bit set: 1 is checkable, 2 is checked, 8 is hidden and 16 is enabled. Starting at 16 means
     * enabled, visible, not checkable and not checked.
     */
    public int flags = 16;
    public CharSequence title;
    public Drawable icon;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * Becomes true once a tint list is given, even a null one, so applyIconTint knows which tint
     * properties to push onto the icon.
     */
    public boolean hasIconTint;
    public boolean hasIconTintMode;
    public CharSequence tooltipText;
    public char numericChar;

    /**
     * Starts with no tint; the context is kept for the resource lookups done later.
     */
    public MenuItemImpl(Context context2, CharSequence charSequence) {
        iconTintList = null;
        iconTintMode = null;
        hasIconTint = false;
        hasIconTintMode = false;
        context = context2;
        title = charSequence;
    }

    @Override
    public final CharSequence getTitle() {
        return title;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed title has been set, or when it was set to
        // null.
        return this.titleCondensed != null ? this.titleCondensed : title;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        titleCondensed = charSequence;
        return this;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final int getItemId() {
        // Every instance reports this same id, whatever its title.
        return android.R.id.home;
    }

    @Override
    public final boolean isEnabled() {
        return (flags & 16) != 0;
    }

    @Override
    public final boolean isCheckable() {
        return (flags & 1) != 0;
    }

    @Override
    public final boolean isChecked() {
        return (flags & 2) != 0;
    }

    @Override
    public final boolean isVisible() {
        // Visibility is the inverse of bit 8, since that bit marks the item as hidden.
        return (flags & 8) == 0;
    }

    @Override
    public final MenuItem setTitle(CharSequence charSequence) {
        title = charSequence;
        return this;
    }

    @Override
    public final MenuItem setTitle(int title) {
        // Resolves the resource id at once through the context's resources and stores the
        // resulting string, not the id.
        this.title = this.context.getResources().getString(title);
        return this;
    }

    @Override
    public final MenuItem setIcon(Drawable icon2) {
        this.icon = icon2;
        // Re-applies any tint set earlier, so calling setIconTintList before setIcon still tints
        // the new icon.
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIcon(int i) {
        Context context = this.context;
        this.icon = ContextCompat.getDrawable(context, i);
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIntent(Intent intent2) {
        this.intent = intent2;
        return this;
    }

    @Override
    public final MenuItem setShortcut(char c, char c2) {
        numericChar = c;
        alphabeticChar = Character.toLowerCase(c2);
        return this;
    }

    @Override
    public final MenuItem setShortcut(char c, char c2, int i, int i2) {
        numericChar = c;
        numericModifiers = KeyEvent.normalizeMetaState(i);
        alphabeticChar = Character.toLowerCase(c2);
        alphabeticModifiers = KeyEvent.normalizeMetaState(i2);
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char c) {
        numericChar = c;
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char c, int i) {
        numericChar = c;
        numericModifiers = KeyEvent.normalizeMetaState(i);
        return this;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c) {
        alphabeticChar = Character.toLowerCase(c);
        return this;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c, int i) {
        alphabeticChar = Character.toLowerCase(c);
        alphabeticModifiers = KeyEvent.normalizeMetaState(i);
        return this;
    }

    @Override
    public final MenuItem setEnabled(boolean z) {
        // Mask -17 keeps every bit except 16, and bit 16 is ORed back only when enabling. For
        // example, flags 18 (enabled and checked) with false gives 2.
        flags = (z ? 16 : 0) | (flags & -17);
        return this;
    }

    @Override
    public final MenuItem setCheckable(boolean z) {
        flags = (z ? 1 : 0) | (flags & -2);
        return this;
    }

    @Override
    public final MenuItem setChecked(boolean z) {
        flags = (z ? 2 : 0) | (flags & -3);
        return this;
    }

    @Override
    public final MenuItem setVisible(boolean z) {
        // Hidden means bit 8 is set, so false sets it: flags 16 with false gives 24.
        flags = (flags & ~8) | (z ? 0 : 8);
        return this;
    }

    @Override
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        return this;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public final void setShowAsAction(int i) {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int i) {
        return this;
    }

    /**
     * Action views can't be set here, while getActionView simply returns null.
     */
    @Override
    public final MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setActionView(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final View getActionView() {
        return null;
    }

    @Override
    public final androidx.core.view.ActionProvider getSupportActionProvider() {
        return null;
    }

    @Override
    public final SupportMenuItem setSupportActionProvider(androidx.core.view.ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike getSupportActionProvider, which returns null, this getter throws.
     */
    @Override
    public final ActionProvider getActionProvider() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getAlphabeticModifiers() {
        return alphabeticModifiers;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return alphabeticChar;
    }

    @Override
    public final int getNumericModifiers() {
        return numericModifiers;
    }

    @Override
    public final char getNumericShortcut() {
        return numericChar;
    }

    @Override
    public final int getGroupId() {
        return 0;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final SubMenu getSubMenu() {
        return null;
    }

    @Override
    public final boolean hasSubMenu() {
        return false;
    }

    @Override
    public final MenuItem setIconTintList(ColorStateList list) {
        iconTintList = list;
        // The flag stays set even when the list is null, so applyIconTint then passes a null tint
        // list to the icon.
        hasIconTint = true;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIconTintMode(PorterDuff.Mode mode) {
        iconTintMode = mode;
        hasIconTintMode = true;
        applyIconTint();
        return this;
    }

    @Override
    public final SupportMenuItem setContentDescription(CharSequence charSequence) {
        contentDescription = charSequence;
        return this;
    }

    /**
     * Has the same effect as setContentDescription.
     */
    public final SupportMenuItem setContentDescription_2(CharSequence charSequence) {
        contentDescription = charSequence;
        return this;
    }

    public CharSequence contentDescription;

    @Override
    public final CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public final ColorStateList getIconTintList() {
        return iconTintList;
    }

    @Override
    public final PorterDuff.Mode getIconTintMode() {
        return iconTintMode;
    }

    @Override
    public final SupportMenuItem setTooltipText(CharSequence charSequence) {
        tooltipText = charSequence;
        return this;
    }

    /**
     * Has the same effect as setTooltipText.
     */
    public final SupportMenuItem setTooltipText_2(CharSequence charSequence) {
        tooltipText = charSequence;
        return this;
    }

    @Override
    public final CharSequence getTooltipText() {
        return tooltipText;
    }

    /**
     * Reports that the item always wants an action button and never the overflow.
     */
    @Override
    public final boolean requiresActionButton() {
        return true;
    }

    @Override
    public final boolean requiresOverflow() {
        return false;
    }

    /**
     * Does nothing when there is no icon or when no tint property has been set yet.
     */
    public final void applyIconTint() {
        Drawable drawable = icon;
        if (drawable != null && (hasIconTint || hasIconTintMode)) {
            this.icon = drawable;
            // mutate gives the icon its own state, so tinting it does not change other drawables
            // that share the same resource state.
            this.icon = drawable.mutate();
            // Only the properties explicitly set are applied; for example, a mode without a list
            // leaves the icon's tint list untouched.
            if (hasIconTint) {
                DrawableCompat.setTintList(this.icon, iconTintList);
            }
            if (hasIconTintMode) {
                DrawableCompat.setTintMode(this.icon, iconTintMode);
            }
        }
    }
}
