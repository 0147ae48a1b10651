/*
 * Binds the fragment_settings layout: a ScrollView root and 34 child views, among them three
 * buttons, a checkbox, text inputs, eight radio groups, twelve individually named radio buttons, a
 * layout section, a SpinnerEditText and six text views. Either inflate overload builds the tree
 * and passes its root to bind. bind looks each child up by id in field order and builds the
 * binding only if all are found. The first absent id ends binding with a NullPointerException
 * naming it. Instances keep only these final references, so selections and listeners are read and
 * set on the widgets themselves.
 */
package pl.alvenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.alvenex.R;
import pl.alvenex.view.SpinnerEditText;

/**
 * Every field is final and assigned once; bind passes only views it has found, so none is null
 * after bind returns.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The scrolling root; a ScrollView holds one direct child, so every other field is a view nested
   * inside that child.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonAddDefault;

  @NonNull
  public final MaterialButton buttonRemoveDefault;

  @NonNull
  public final MaterialButton buttonReset;

  @NonNull
  public final CheckBox checkBoxBTAutoOff;

  @NonNull
  public final TextInputEditText editTextReferencePoint;

  /**
   * These twelve radio buttons are bound on their own, apart from the groups declared below; the
   * binding records no link between a button and its group.
   */
  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final MaterialRadioButton radioButton101;

  @NonNull
  public final MaterialRadioButton radioButton102;

  @NonNull
  public final MaterialRadioButton radioButton2;

  @NonNull
  public final MaterialRadioButton radioButton22;

  @NonNull
  public final MaterialRadioButton radioButton23;

  @NonNull
  public final MaterialRadioButton radioButton4;

  @NonNull
  public final MaterialRadioButton radioButton5;

  @NonNull
  public final MaterialRadioButton radioButton6;

  @NonNull
  public final MaterialRadioButton radioButton7;

  @NonNull
  public final MaterialRadioButton radioButton8;

  @NonNull
  public final MaterialRadioButton radioButton9;

  /**
   * A RadioGroup reports its choice as the id of the checked button, or -1 when none is checked,
   * and that id can be compared with the ids of the button fields above.
   */
  @NonNull
  public final RadioGroup radioGroupGallery;

  @NonNull
  public final RadioGroup radioGroupMode;

  @NonNull
  public final RadioGroup radioGroupNightMode;

  @NonNull
  public final RadioGroup radioGroupSounds;

  @NonNull
  public final RadioGroup radioGroupSpeech;

  @NonNull
  public final RadioGroup radioGroupUnit;

  @NonNull
  public final RadioGroup radioGroupZn;

  /**
   * Despite its name this field is a RadioGroup, bound and checked like the seven groups above it.
   */
  @NonNull
  public final RadioGroup radioReferencePoint;

  @NonNull
  public final LinearLayout sectionSpeech;

  /**
   * Typed as the app's own SpinnerEditText, so the view with this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SpinnerEditText spinnerLang;

  @NonNull
  public final TextInputLayout textInputLayoutItemType;

  /**
   * Only the TextView type is checked for these six, so any TextView subclass carrying the id
   * binds.
   */
  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  /**
   * All 35 arguments are positional and many share a type, twelve MaterialRadioButtons and eight
   * RadioGroups, so a reordering compiles yet puts views in the wrong fields; bind passes them in
   * field order.
   */
  public FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonAddDefault, @NonNull MaterialButton buttonRemoveDefault,
      @NonNull MaterialButton buttonReset, @NonNull CheckBox checkBoxBTAutoOff,
      @NonNull TextInputEditText editTextReferencePoint, @NonNull MaterialRadioButton radioButton,
      @NonNull MaterialRadioButton radioButton101, @NonNull MaterialRadioButton radioButton102,
      @NonNull MaterialRadioButton radioButton2, @NonNull MaterialRadioButton radioButton22,
      @NonNull MaterialRadioButton radioButton23, @NonNull MaterialRadioButton radioButton4,
      @NonNull MaterialRadioButton radioButton5, @NonNull MaterialRadioButton radioButton6,
      @NonNull MaterialRadioButton radioButton7, @NonNull MaterialRadioButton radioButton8,
      @NonNull MaterialRadioButton radioButton9, @NonNull RadioGroup radioGroupGallery,
      @NonNull RadioGroup radioGroupMode, @NonNull RadioGroup radioGroupNightMode,
      @NonNull RadioGroup radioGroupSounds, @NonNull RadioGroup radioGroupSpeech,
      @NonNull RadioGroup radioGroupUnit, @NonNull RadioGroup radioGroupZn,
      @NonNull RadioGroup radioReferencePoint, @NonNull LinearLayout sectionSpeech,
      @NonNull SpinnerEditText spinnerLang, @NonNull TextInputLayout textInputLayoutItemType,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView21) {
    this.rootView = rootView;
    this.buttonAddDefault = buttonAddDefault;
    this.buttonRemoveDefault = buttonRemoveDefault;
    this.buttonReset = buttonReset;
    this.checkBoxBTAutoOff = checkBoxBTAutoOff;
    this.editTextReferencePoint = editTextReferencePoint;
    this.radioButton = radioButton;
    this.radioButton101 = radioButton101;
    this.radioButton102 = radioButton102;
    this.radioButton2 = radioButton2;
    this.radioButton22 = radioButton22;
    this.radioButton23 = radioButton23;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioButton8 = radioButton8;
    this.radioButton9 = radioButton9;
    this.radioGroupGallery = radioGroupGallery;
    this.radioGroupMode = radioGroupMode;
    this.radioGroupNightMode = radioGroupNightMode;
    this.radioGroupSounds = radioGroupSounds;
    this.radioGroupSpeech = radioGroupSpeech;
    this.radioGroupUnit = radioGroupUnit;
    this.radioGroupZn = radioGroupZn;
    this.radioReferencePoint = radioReferencePoint;
    this.sectionSpeech = sectionSpeech;
    this.spinnerLang = spinnerLang;
    this.textInputLayoutItemType = textInputLayoutItemType;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no LayoutParams from a parent, so whoever
    // adds it later sets its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root LayoutParams from that parent while
    // still returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing the message names the
      // earliest: with radioButton9 and textView21 absent it names radioButton9. findChildViewById
      // searches only below rootView and returns null when rootView is not a ViewGroup, and in
      // that case the first id, buttonAddDefault, is the one reported.
      id = R.id.buttonAddDefault;
      // The result is cast to MaterialButton on assignment, so a view with this id but an
      // unrelated class throws ClassCastException rather than the missing-view error; every lookup
      // below works the same way.
      MaterialButton buttonAddDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDefault == null) {
        break missingId;
      }

      id = R.id.buttonRemoveDefault;
      MaterialButton buttonRemoveDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveDefault == null) {
        break missingId;
      }

      id = R.id.buttonReset;
      MaterialButton buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.checkBoxBTAutoOff;
      CheckBox checkBoxBTAutoOff = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBTAutoOff == null) {
        break missingId;
      }

      id = R.id.editTextReferencePoint;
      TextInputEditText editTextReferencePoint = ViewBindings.findChildViewById(rootView, id);
      if (editTextReferencePoint == null) {
        break missingId;
      }

      id = R.id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton101;
      MaterialRadioButton radioButton101 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton101 == null) {
        break missingId;
      }

      id = R.id.radioButton102;
      MaterialRadioButton radioButton102 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton102 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      MaterialRadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton22;
      MaterialRadioButton radioButton22 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton22 == null) {
        break missingId;
      }

      id = R.id.radioButton23;
      MaterialRadioButton radioButton23 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton23 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      MaterialRadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radioButton5;
      MaterialRadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radioButton6;
      MaterialRadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.radioButton7;
      MaterialRadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.radioButton8;
      MaterialRadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      id = R.id.radioButton9;
      MaterialRadioButton radioButton9 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton9 == null) {
        break missingId;
      }

      // The group lookups come after all twelve buttons, so a layout missing both a button and a
      // group reports the button.
      id = R.id.radioGroupGallery;
      RadioGroup radioGroupGallery = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGallery == null) {
        break missingId;
      }

      id = R.id.radioGroupMode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      id = R.id.radioGroupNightMode;
      RadioGroup radioGroupNightMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupNightMode == null) {
        break missingId;
      }

      id = R.id.radioGroupSounds;
      RadioGroup radioGroupSounds = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSounds == null) {
        break missingId;
      }

      id = R.id.radioGroupSpeech;
      RadioGroup radioGroupSpeech = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSpeech == null) {
        break missingId;
      }

      id = R.id.radioGroupUnit;
      RadioGroup radioGroupUnit = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupUnit == null) {
        break missingId;
      }

      id = R.id.radioGroupZn;
      RadioGroup radioGroupZn = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupZn == null) {
        break missingId;
      }

      id = R.id.radioReferencePoint;
      RadioGroup radioReferencePoint = ViewBindings.findChildViewById(rootView, id);
      if (radioReferencePoint == null) {
        break missingId;
      }

      id = R.id.sectionSpeech;
      LinearLayout sectionSpeech = ViewBindings.findChildViewById(rootView, id);
      if (sectionSpeech == null) {
        break missingId;
      }

      id = R.id.spinnerLang;
      SpinnerEditText spinnerLang = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLang == null) {
        break missingId;
      }

      id = R.id.textInputLayoutItemType;
      TextInputLayout textInputLayoutItemType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutItemType == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // Reached only once all 34 lookups succeed; the root is cast to ScrollView only now, so a
      // root of another type passes every lookup and then fails here with ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, buttonAddDefault,
          buttonRemoveDefault, buttonReset, checkBoxBTAutoOff, editTextReferencePoint, radioButton,
          radioButton101, radioButton102, radioButton2, radioButton22, radioButton23, radioButton4,
          radioButton5, radioButton6, radioButton7, radioButton8, radioButton9, radioGroupGallery,
          radioGroupMode, radioGroupNightMode, radioGroupSounds, radioGroupSpeech, radioGroupUnit,
          radioGroupZn, radioReferencePoint, sectionSpeech, spinnerLang, textInputLayoutItemType,
          textView12, textView13, textView14, textView15, textView16, textView21);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding either returns a complete instance or throws; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
