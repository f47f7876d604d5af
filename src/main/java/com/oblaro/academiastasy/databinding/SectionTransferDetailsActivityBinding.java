/*
 * Gives typed access to the views of the section transfer details screen, so callers use fields
 * instead of looking views up by id. Either inflate overload inflates the layout and passes the
 * new root to bind, and bind can also take a root that was inflated elsewhere. bind finds each
 * required view under the root in a fixed order and wraps the two included layouts in their own
 * binding objects. It then passes everything to the private constructor, so an instance exists
 * only after every view was found. The first view that cannot be found ends bind with a
 * NullPointerException that names its id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of section_transfer_details_activity. includeTB and includeBottom are the bindings of the included toolbar and request_bottom_links.
 */
public final class SectionTransferDetailsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given to RelativeLayout, so
   * binding a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardComment;

  @NonNull
  public final CardView cardMandatory;

  @NonNull
  public final CardView cardVoluntary;

  /**
   * A binding object, not a view: the included layout's views are reached as its fields. bind
   * builds it by passing the view found under R.id.includeBottom to
   * RequestBottomLinksBinding.bind.
   */
  @NonNull
  public final RequestBottomLinksBinding includeBottom;

  /**
   * Also a nested binding, built by passing the view found under R.id.includeTB to
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final ListView lvMandatory;

  @NonNull
  public final ListView lvVoluntary;

  @NonNull
  public final RadioButton radioCourse;

  @NonNull
  public final RadioButton radioProgramBatch;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlRequesterDetails;

  @NonNull
  public final TextView tvBasicDetails;

  @NonNull
  public final TextView tvBatch;

  /**
   * A separate view from tvBatch with its own id. The same holds for every other field ending in
   * 1, and bind requires both views of each pair.
   */
  @NonNull
  public final TextView tvBatch1;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourse1;

  @NonNull
  public final TextView tvEnteredBy;

  @NonNull
  public final TextView tvEnteredBy1;

  @NonNull
  public final TextView tvFromSection;

  @NonNull
  public final TextView tvFromSection1;

  @NonNull
  public final TextView tvMandatory;

  @NonNull
  public final TextView tvProgram;

  @NonNull
  public final TextView tvProgram1;

  @NonNull
  public final TextView tvRequestAssignedTo;

  @NonNull
  public final TextView tvRequestAssignedTo1;

  @NonNull
  public final TextView tvRequestDate;

  @NonNull
  public final TextView tvRequestDate1;

  @NonNull
  public final TextView tvRequesterDetails;

  @NonNull
  public final TextView tvRequesterName;

  @NonNull
  public final TextView tvRequestReason;

  @NonNull
  public final TextView tvRequestReason1;

  @NonNull
  public final TextView tvRequestStatus;

  @NonNull
  public final TextView tvToSection;

  @NonNull
  public final TextView tvToSection1;

  @NonNull
  public final TextView tvVoluntary;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Private, so only code inside this class can create instances, and bind is its one caller. Each
   * argument is stored once in a final field, so the references never change for the life of the
   * binding.
   */
  private SectionTransferDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardComment,
      @NonNull CardView cardMandatory, @NonNull CardView cardVoluntary,
      @NonNull RequestBottomLinksBinding includeBottom, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout llCourse, @NonNull ListView lvMandatory, @NonNull ListView lvVoluntary,
      @NonNull RadioButton radioCourse, @NonNull RadioButton radioProgramBatch,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlRequesterDetails,
      @NonNull TextView tvBasicDetails, @NonNull TextView tvBatch, @NonNull TextView tvBatch1,
      @NonNull TextView tvComment, @NonNull TextView tvCount, @NonNull TextView tvCourse,
      @NonNull TextView tvCourse1, @NonNull TextView tvEnteredBy, @NonNull TextView tvEnteredBy1,
      @NonNull TextView tvFromSection, @NonNull TextView tvFromSection1,
      @NonNull TextView tvMandatory, @NonNull TextView tvProgram, @NonNull TextView tvProgram1,
      @NonNull TextView tvRequestAssignedTo, @NonNull TextView tvRequestAssignedTo1,
      @NonNull TextView tvRequestDate, @NonNull TextView tvRequestDate1,
      @NonNull TextView tvRequesterDetails, @NonNull TextView tvRequesterName,
      @NonNull TextView tvRequestReason, @NonNull TextView tvRequestReason1,
      @NonNull TextView tvRequestStatus, @NonNull TextView tvToSection,
      @NonNull TextView tvToSection1, @NonNull TextView tvVoluntary, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardComment = cardComment;
    this.cardMandatory = cardMandatory;
    this.cardVoluntary = cardVoluntary;
    this.includeBottom = includeBottom;
    this.includeTB = includeTB;
    this.llCourse = llCourse;
    this.lvMandatory = lvMandatory;
    this.lvVoluntary = lvVoluntary;
    this.radioCourse = radioCourse;
    this.radioProgramBatch = radioProgramBatch;
    this.relativeLayout = relativeLayout;
    this.rlRequesterDetails = rlRequesterDetails;
    this.tvBasicDetails = tvBasicDetails;
    this.tvBatch = tvBatch;
    this.tvBatch1 = tvBatch1;
    this.tvComment = tvComment;
    this.tvCount = tvCount;
    this.tvCourse = tvCourse;
    this.tvCourse1 = tvCourse1;
    this.tvEnteredBy = tvEnteredBy;
    this.tvEnteredBy1 = tvEnteredBy1;
    this.tvFromSection = tvFromSection;
    this.tvFromSection1 = tvFromSection1;
    this.tvMandatory = tvMandatory;
    this.tvProgram = tvProgram;
    this.tvProgram1 = tvProgram1;
    this.tvRequestAssignedTo = tvRequestAssignedTo;
    this.tvRequestAssignedTo1 = tvRequestAssignedTo1;
    this.tvRequestDate = tvRequestDate;
    this.tvRequestDate1 = tvRequestDate1;
    this.tvRequesterDetails = tvRequesterDetails;
    this.tvRequesterName = tvRequesterName;
    this.tvRequestReason = tvRequestReason;
    this.tvRequestReason1 = tvRequestReason1;
    this.tvRequestStatus = tvRequestStatus;
    this.tvToSection = tvToSection;
    this.tvToSection1 = tvToSection1;
    this.tvVoluntary = tvVoluntary;
    this.tvWithdraw = tvWithdraw;
  }

  /**
   * The covariant RelativeLayout return type lets callers use RelativeLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. With a null parent, LayoutInflater does not turn
   * the root's layout_ attributes into layout params.
   */
  @NonNull
  public static SectionTransferDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used during inflation to build the root's layout params. attachToParent
   * set to true requires a non-null parent, because the root is then added with addView.
   */
  @NonNull
  public static SectionTransferDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, and bind needs that
    // root. Attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.section_transfer_details_activity, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry every id below, each with the view
   * class its local expects.
   */
  @NonNull
  public static SectionTransferDetailsActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing when
    // the message is built below.
    int id;
    // Labelled block: any break skips the return and lands on the throw after the block. Reaching
    // the return therefore means every lookup succeeded.
    missingId: {
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. A root that is not a ViewGroup has no children, so this first lookup fails
      // and the error names appBarLayout.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardComment;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id throws ClassCastException here instead of breaking out.
      CardView cardComment = ViewBindings.findChildViewById(rootView, id);
      if (cardComment == null) {
        break missingId;
      }

      id = R.id.cardMandatory;
      CardView cardMandatory = ViewBindings.findChildViewById(rootView, id);
      if (cardMandatory == null) {
        break missingId;
      }

      id = R.id.cardVoluntary;
      CardView cardVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (cardVoluntary == null) {
        break missingId;
      }

      id = R.id.includeBottom;
      // Looked up as a plain View, because the views inside the include are resolved by
      // RequestBottomLinksBinding.bind. The null check here covers only the include itself.
      View includeBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeBottom == null) {
        break missingId;
      }
      // Runs before the lookups that follow it, so if it throws, none of the later ids are
      // checked.
      RequestBottomLinksBinding binding_includeBottom = RequestBottomLinksBinding.bind(includeBottom);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // The toolbar include is bound the same way. The constructor receives the nested binding,
      // not the raw view.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llCourse;
      LinearLayout llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.lvMandatory;
      // The lookup order decides which id is reported when several are missing. If both
      // lvMandatory and tvWithdraw were absent, the message would name lvMandatory, because it is
      // checked first.
      ListView lvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (lvMandatory == null) {
        break missingId;
      }

      id = R.id.lvVoluntary;
      ListView lvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (lvVoluntary == null) {
        break missingId;
      }

      id = R.id.radioCourse;
      RadioButton radioCourse = ViewBindings.findChildViewById(rootView, id);
      if (radioCourse == null) {
        break missingId;
      }

      id = R.id.radioProgramBatch;
      RadioButton radioProgramBatch = ViewBindings.findChildViewById(rootView, id);
      if (radioProgramBatch == null) {
        break missingId;
      }

      // Not a lookup: this view is the root itself, so it cannot be missing. The cast throws
      // ClassCastException if the root is not a RelativeLayout, and that happens only after the
      // lookups above have passed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rlRequesterDetails;
      // A RelativeLayout found under the root. It is a different view from the root held in
      // relativeLayout.
      RelativeLayout rlRequesterDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlRequesterDetails == null) {
        break missingId;
      }

      id = R.id.tvBasicDetails;
      TextView tvBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicDetails == null) {
        break missingId;
      }

      id = R.id.tvBatch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tvBatch1;
      TextView tvBatch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch1 == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      // If the layout held this id twice, the match inside the root's earliest child, in child
      // order, is the one bound.
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCourse;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tvCourse1;
      TextView tvCourse1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse1 == null) {
        break missingId;
      }

      id = R.id.tvEnteredBy;
      TextView tvEnteredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnteredBy == null) {
        break missingId;
      }

      id = R.id.tvEnteredBy1;
      TextView tvEnteredBy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnteredBy1 == null) {
        break missingId;
      }

      id = R.id.tvFromSection;
      TextView tvFromSection = ViewBindings.findChildViewById(rootView, id);
      if (tvFromSection == null) {
        break missingId;
      }

      id = R.id.tvFromSection1;
      TextView tvFromSection1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFromSection1 == null) {
        break missingId;
      }

      id = R.id.tvMandatory;
      TextView tvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatory == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      TextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvProgram1;
      TextView tvProgram1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram1 == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo;
      TextView tvRequestAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo1;
      TextView tvRequestAssignedTo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo1 == null) {
        break missingId;
      }

      id = R.id.tvRequestDate;
      TextView tvRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDate == null) {
        break missingId;
      }

      id = R.id.tvRequestDate1;
      TextView tvRequestDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDate1 == null) {
        break missingId;
      }

      id = R.id.tvRequesterDetails;
      TextView tvRequesterDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterDetails == null) {
        break missingId;
      }

      id = R.id.tvRequesterName;
      TextView tvRequesterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterName == null) {
        break missingId;
      }

      id = R.id.tvRequestReason;
      TextView tvRequestReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestReason == null) {
        break missingId;
      }

      id = R.id.tvRequestReason1;
      TextView tvRequestReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestReason1 == null) {
        break missingId;
      }

      id = R.id.tvRequestStatus;
      TextView tvRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestStatus == null) {
        break missingId;
      }

      id = R.id.tvToSection;
      TextView tvToSection = ViewBindings.findChildViewById(rootView, id);
      if (tvToSection == null) {
        break missingId;
      }

      id = R.id.tvToSection1;
      TextView tvToSection1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToSection1 == null) {
        break missingId;
      }

      id = R.id.tvVoluntary;
      TextView tvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (tvVoluntary == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      // The last required view. Once it is found, every local above is non-null and the
      // constructor can run.
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The two include arguments
      // are the nested bindings built above, not the raw included views.
      return new SectionTransferDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          cardComment, cardMandatory, cardVoluntary, binding_includeBottom, binding_includeTB,
          llCourse, lvMandatory, lvVoluntary, radioCourse, radioProgramBatch, relativeLayout,
          rlRequesterDetails, tvBasicDetails, tvBatch, tvBatch1, tvComment, tvCount, tvCourse,
          tvCourse1, tvEnteredBy, tvEnteredBy1, tvFromSection, tvFromSection1, tvMandatory,
          tvProgram, tvProgram1, tvRequestAssignedTo, tvRequestAssignedTo1, tvRequestDate,
          tvRequestDate1, tvRequesterDetails, tvRequesterName, tvRequestReason, tvRequestReason1,
          tvRequestStatus, tvToSection, tvToSection1, tvVoluntary, tvWithdraw);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which layout
    // id was missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is created on this path, so a caller never holds an instance with a field
    // left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
