package androidx.cardview;

public final class R {
  private R() {}

  public static final class color {
    public static final int cardview_dark_background = 0x7f060031;

    public static final int cardview_light_background = 0x7f060032;

    public static final int cardview_shadow_end_color = 0x7f060033;

    public static final int cardview_shadow_start_color = 0x7f060034;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070054;

    public static final int cardview_default_elevation = 0x7f070055;

    public static final int cardview_default_radius = 0x7f070056;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f110010;

    public static final int CardView = 0x7f1100dc;

    public static final int CardView_Dark = 0x7f1100dd;

    public static final int CardView_Light = 0x7f1100de;

    private style() {}
  }

  public static final class styleable {
    /**  Attributes that can be used with a CardView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
     </table>
     @see #CardView_android_minWidth
     @see #CardView_android_minHeight
     @see #CardView_cardBackgroundColor
     @see #CardView_cardCornerRadius
     @see #CardView_cardElevation
     @see #CardView_cardMaxElevation
     @see #CardView_cardPreventCornerOverlap
     @see #CardView_cardUseCompatPadding
     @see #CardView_contentPadding
     @see #CardView_contentPaddingBottom
     @see #CardView_contentPaddingLeft
     @see #CardView_contentPaddingRight
     @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f040071, 0x7f040072,
      0x7f040073, 0x7f040075, 0x7f040076, 0x7f040077,
      0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f0400c8,
      0x7f0400c9
    };

    /**
      <p>This symbol is the offset where the {@link android.R.attr#minWidth}
      attribute's value can be found in the {@link #CardView} array.
      @attr name android:minWidth
    */
    public static final int CardView_android_minWidth = 0;
    /**
      <p>This symbol is the offset where the {@link android.R.attr#minHeight}
      attribute's value can be found in the {@link #CardView} array.
      @attr name android:minHeight
    */
    public static final int CardView_android_minHeight = 1;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardBackgroundColor
    */
    public static final int CardView_cardBackgroundColor = 2;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardCornerRadius
    */
    public static final int CardView_cardCornerRadius = 3;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardElevation
    */
    public static final int CardView_cardElevation = 4;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardMaxElevation
    */
    public static final int CardView_cardMaxElevation = 5;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardPreventCornerOverlap
    */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:cardUseCompatPadding
    */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:contentPadding
    */
    public static final int CardView_contentPadding = 8;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:contentPaddingBottom
    */
    public static final int CardView_contentPaddingBottom = 9;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:contentPaddingLeft
    */
    public static final int CardView_contentPaddingLeft = 10;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:contentPaddingRight
    */
    public static final int CardView_contentPaddingRight = 11;
    /**
      <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
      attribute's value can be found in the {@link #CardView} array.
      @attr name androidx.cardview:contentPaddingTop
    */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }

  public static final class attr {
    /**
     * Background color for CardView.
     *
     * @attr name androidx.cardview:cardBackgroundColor
     */
    public static final int cardBackgroundColor = 0x7f040071;

    /**
     * Corner radius for CardView.
     *
     * @attr name androidx.cardview:cardCornerRadius
     */
    public static final int cardCornerRadius = 0x7f040072;

    /**
     * Elevation for CardView.
     *
     * @attr name androidx.cardview:cardElevation
     */
    public static final int cardElevation = 0x7f040073;

    /**
     * Maximum elevation for CardView.
     *
     * @attr name androidx.cardview:cardMaxElevation
     */
    public static final int cardMaxElevation = 0x7f040075;

    /**
     * @attr name androidx.cardview:cardPreventCornerOverlap
     */
    public static final int cardPreventCornerOverlap = 0x7f040076;

    /**
     * @attr name androidx.cardview:cardUseCompatPadding
     */
    public static final int cardUseCompatPadding = 0x7f040077;

    /**
     * Inner padding between the edges of the Card and children of the CardView.
     *
     * @attr name androidx.cardview:contentPadding
     */
    public static final int contentPadding = 0x7f0400c5;

    /**
     * Bottom padding between the edges of the Card and children of CardView.
     *
     * @attr name androidx.cardview:contentPaddingBottom
     */
    public static final int contentPaddingBottom = 0x7f0400c6;

    /**
     * Left padding between the edges of the CardView and children of CardView.
     *
     * @attr name androidx.cardview:contentPaddingLeft
     */
    public static final int contentPaddingLeft = 0x7f0400c7;

    /**
     * Right padding between the edges of the CardView and children of CardView.
     *
     * @attr name androidx.cardview:contentPaddingRight
     */
    public static final int contentPaddingRight = 0x7f0400c8;

    /**
     * Top padding between the edges of the CardView and children of CardView.
     *
     * @attr name androidx.cardview:contentPaddingTop
     */
    public static final int contentPaddingTop = 0x7f0400c9;

    /**
     * Default CardView style.
     *
     * @attr name androidx.cardview:cardViewStyle
     */
    public static final int cardViewStyle = 0x7f040078;

    private attr() {}
  }
}
