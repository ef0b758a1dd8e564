package com.mivavio.libcontacts;

public final class R {
  private R() {}

  public static final class array {
    public static final int contacts=0x7f030000;
    public static final int waveSideBarLetters=0x7f030009;

    private array() {}
  }
  public static final class attr {
    public static final int sidebarBackgroundColor=0x7f0404e2;
    public static final int sidebarBallRadius=0x7f0404e3;
    public static final int sidebarChooseTextColor=0x7f0404e4;
    public static final int sidebarLargeTextSize=0x7f0404e5;
    public static final int sidebarRadius=0x7f0404e6;
    public static final int sidebarTextColor=0x7f0404e7;
    public static final int sidebarTextSize=0x7f0404e8;

    private attr() {}
  }
  public static final class dimen {
    public static final int ball_radius_sidebar=0x7f07038f;
    public static final int large_textSize_sidebar=0x7f070562;
    public static final int radius_sidebar=0x7f070671;
    public static final int textSize_sidebar=0x7f0706bb;
    public static final int textSize_sidebar_choose=0x7f0706bc;
    public static final int textSize_sidebar_padding=0x7f0706bd;

    private dimen() {}
  }
  public static final class drawable {
    public static final int bg_unread_count=0x7f08006c;
    public static final int ic_default_avatar=0x7f0800b1;

    private drawable() {}
  }
  public static final class id {
    public static final int content=0x7f090135;
    public static final int cbCheck=0x7f0900ff;
    public static final int ivAvatar=0x7f09027b;
    public static final int rvList=0x7f090372;
    public static final int sideBar=0x7f09039f;
    public static final int tvName=0x7f0904db;
    public static final int tvNum=0x7f0904dc;

    private id() {}
  }
  public static final class layout {
    public static final int item_contact=0x7f0c008f;
    public static final int view_contact=0x7f0c0139;

    private layout() {}
  }
  public static final class string {
    public static final int app_name=0x7f11002f;

    private string() {}
  }
  public static final class styleable {
/** Attributes that can be used with a WaveSideBarView.
     <p>Includes the following attributes:</p>
     <table>
      <colgroup align="left" />
      <colgroup align="left" />
      <tr><th>Attribute</th><th>Description</th></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarBackgroundColor com.mivavio.libcontacts:sidebarBackgroundColor}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarBallRadius com.mivavio.libcontacts:sidebarBallRadius}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarChooseTextColor com.mivavio.libcontacts:sidebarChooseTextColor}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarLargeTextSize com.mivavio.libcontacts:sidebarLargeTextSize}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarRadius com.mivavio.libcontacts:sidebarRadius}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarTextColor com.mivavio.libcontacts:sidebarTextColor}</code></td><td></td></tr>
      <tr><td><code>{@link #WaveSideBarView_sidebarTextSize com.mivavio.libcontacts:sidebarTextSize}</code></td><td></td></tr>
       </table>
       @see #WaveSideBarView_sidebarBackgroundColor
       @see #WaveSideBarView_sidebarBallRadius
       @see #WaveSideBarView_sidebarChooseTextColor
       @see #WaveSideBarView_sidebarLargeTextSize
       @see #WaveSideBarView_sidebarRadius
       @see #WaveSideBarView_sidebarTextColor
       @see #WaveSideBarView_sidebarTextSize
     */
    public static final int[] WaveSideBarView = {
      0x7f0404e2, 0x7f0404e3, 0x7f0404e4, 0x7f0404e5,
      0x7f0404e6, 0x7f0404e7, 0x7f0404e8
    };
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarBackgroundColor}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarBackgroundColor
    */
    public static final int WaveSideBarView_sidebarBackgroundColor = 0;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarBallRadius}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarBallRadius
    */
    public static final int WaveSideBarView_sidebarBallRadius = 1;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarChooseTextColor}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarChooseTextColor
    */
    public static final int WaveSideBarView_sidebarChooseTextColor = 2;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarLargeTextSize}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarLargeTextSize
    */
    public static final int WaveSideBarView_sidebarLargeTextSize = 3;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarRadius}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarRadius
    */
    public static final int WaveSideBarView_sidebarRadius = 4;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarTextColor}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarTextColor
    */
    public static final int WaveSideBarView_sidebarTextColor = 5;
    /**
      <p>This symbol is the offset where the {@link com.mivavio.libcontacts.R.attr#sidebarTextSize}
      attribute's value can be found in the {@link #WaveSideBarView} array.
      @attr name com.mivavio.libcontacts:sidebarTextSize
    */
    public static final int WaveSideBarView_sidebarTextSize = 6;

    private styleable() {}
  }
}
