/*
 * Connects the activity_home layout to a holder with one final field per required view: buttons,
 * cards, SettingsView rows, five WidgetView entries, text views, and a nested ToolbarBinding.
 * Control runs from inflate, which builds the tree under an optional parent, to bind, which checks
 * twenty ids in a fixed order. bind then passes the found views to the private constructor
 * together with the root, cast to LinearLayout. A missing id aborts with NullPointerException
 * naming that id, so a binding that exists always has every field populated.
 */
package rk.android.app.android12_notificationwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.views.SettingsView;
import rk.android.app.android12_notificationwidget.views.WidgetView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonTelegram;

  @NonNull
  public final ImageButton buttonTwitter;

  @NonNull
  public final MaterialCardView cardClock;

  @NonNull
  public final MaterialCardView cardMusic;

  @NonNull
  public final MaterialCardView cardOptions;

  @NonNull
  public final SettingsView darkColor;

  @NonNull
  public final SettingsView iconPack;

  /**
   * Looked up by id like every other field. Since findViewById also checks the root itself, a root
   * carrying this id would be returned here as well.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView showWidgets;

  /**
   * Built by wrapping the found toolbar view, so the toolbar's inner views are accessed through
   * this nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView versionText;

  /**
   * Declared as a plain View, so the check only requires that some view has this id, whatever its
   * class.
   */
  @NonNull
  public final View view;

  @NonNull
  public final WidgetView widgetAnalog;

  @NonNull
  public final WidgetView widgetDigital;

  @NonNull
  public final WidgetView widgetMusic;

  @NonNull
  public final WidgetView widgetNotification;

  @NonNull
  public final WidgetView widgetNowPlaying;

  /**
   * Typed as SettingsView, not WidgetView, so it is found and stored with that class despite its
   * prefix.
   */
  @NonNull
  public final SettingsView widgetRefresh;

  /**
   * Receives the root plus twenty found views in declaration order. It is private so that only
   * bind, after all its null checks, can call it.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonTelegram,
      @NonNull ImageButton buttonTwitter, @NonNull MaterialCardView cardClock,
      @NonNull MaterialCardView cardMusic, @NonNull MaterialCardView cardOptions,
      @NonNull SettingsView darkColor, @NonNull SettingsView iconPack,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout profile,
      @NonNull NestedScrollView scrollView, @NonNull TextView showWidgets,
      @NonNull ToolbarBinding toolbar, @NonNull TextView versionText, @NonNull View view,
      @NonNull WidgetView widgetAnalog, @NonNull WidgetView widgetDigital,
      @NonNull WidgetView widgetMusic, @NonNull WidgetView widgetNotification,
      @NonNull WidgetView widgetNowPlaying, @NonNull SettingsView widgetRefresh) {
    this.rootView = rootView;
    this.buttonTelegram = buttonTelegram;
    this.buttonTwitter = buttonTwitter;
    this.cardClock = cardClock;
    this.cardMusic = cardMusic;
    this.cardOptions = cardOptions;
    this.darkColor = darkColor;
    this.iconPack = iconPack;
    this.mainContainer = mainContainer;
    this.profile = profile;
    this.scrollView = scrollView;
    this.showWidgets = showWidgets;
    this.toolbar = toolbar;
    this.versionText = versionText;
    this.view = view;
    this.widgetAnalog = widgetAnalog;
    this.widgetDigital = widgetDigital;
    this.widgetMusic = widgetMusic;
    this.widgetNotification = widgetNotification;
    this.widgetNowPlaying = widgetNowPlaying;
    this.widgetRefresh = widgetRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment; the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the value handed to bind is always the layout root. When
    // attachToParent is true, the root is added with addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, and the first null one breaks out. For example, if
    // dark_color and profile were both missing, the exception names dark_color, because it is
    // checked first.
    missingId: {
      id = R.id.button_telegram;
      // The generic findViewById result is cast on assignment, so an id found on a view of the
      // wrong class fails with ClassCastException rather than the missing-view exception.
      ImageButton buttonTelegram = rootView.findViewById(id);
      if (buttonTelegram == null) {
        break missingId;
      }

      id = R.id.button_twitter;
      ImageButton buttonTwitter = rootView.findViewById(id);
      if (buttonTwitter == null) {
        break missingId;
      }

      id = R.id.card_clock;
      MaterialCardView cardClock = rootView.findViewById(id);
      if (cardClock == null) {
        break missingId;
      }

      id = R.id.card_music;
      MaterialCardView cardMusic = rootView.findViewById(id);
      if (cardMusic == null) {
        break missingId;
      }

      id = R.id.card_options;
      MaterialCardView cardOptions = rootView.findViewById(id);
      if (cardOptions == null) {
        break missingId;
      }

      id = R.id.dark_color;
      SettingsView darkColor = rootView.findViewById(id);
      if (darkColor == null) {
        break missingId;
      }

      id = R.id.icon_pack;
      SettingsView iconPack = rootView.findViewById(id);
      if (iconPack == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.profile;
      LinearLayout profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_widgets;
      TextView showWidgets = rootView.findViewById(id);
      if (showWidgets == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens in the middle of the sequence, before versionText and the remaining views
      // are looked up.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.versionText;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.widget_analog;
      WidgetView widgetAnalog = rootView.findViewById(id);
      if (widgetAnalog == null) {
        break missingId;
      }

      id = R.id.widget_digital;
      WidgetView widgetDigital = rootView.findViewById(id);
      if (widgetDigital == null) {
        break missingId;
      }

      id = R.id.widget_music;
      WidgetView widgetMusic = rootView.findViewById(id);
      if (widgetMusic == null) {
        break missingId;
      }

      id = R.id.widget_notification;
      WidgetView widgetNotification = rootView.findViewById(id);
      if (widgetNotification == null) {
        break missingId;
      }

      id = R.id.widget_now_playing;
      WidgetView widgetNowPlaying = rootView.findViewById(id);
      if (widgetNowPlaying == null) {
        break missingId;
      }

      id = R.id.widget_refresh;
      SettingsView widgetRefresh = rootView.findViewById(id);
      if (widgetRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityHomeBinding((LinearLayout) rootView, buttonTelegram, buttonTwitter,
          cardClock, cardMusic, cardOptions, darkColor, iconPack, mainContainer, profile,
          scrollView, showWidgets, binding_toolbar, versionText, view, widgetAnalog, widgetDigital,
          widgetMusic, widgetNotification, widgetNowPlaying, widgetRefresh);
    }
    // Only a break reaches here. The resource name of the failed id is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
