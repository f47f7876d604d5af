/*
 * Gives typed access to the views of the student_transfer_details_activity layout: three cards,
 * two list views, a nested RelativeLayout and many text views. Either inflate overload leads to
 * bind, which finds every required child by id once, in field order, and passes them to the
 * private constructor. Two included layouts are held as bindings rather than views: includeTB as a
 * ToolbarBinding and includeBottom as a RequestBottomLinksBinding, so their inner views are
 * reached through those fields. The binding sets no text, adapters or listeners; it only collects
 * references, valid for the tree as it stood when bind ran.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
 * Views of student_transfer_details_activity. includeTB and includeBottom are the bindings of the included toolbar and request_bottom_links.
 */
public final class StudentTransferDetailsActivityBinding implements ViewBinding {
  /**
   * The root the binding was made from, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AppBarLayout from the Material components library; bind requires it to be present, like every
   * other field.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardComment;

  @NonNull
  public final CardView cardMandatory;

  @NonNull
  public final CardView cardVoluntary;

  /**
   * Binding for the layout included under R.id.includeBottom, built by
   * RequestBottomLinksBinding.bind from the view found there.
   */
  @NonNull
  public final RequestBottomLinksBinding includeBottom;

  /**
   * ToolbarBinding built from the view found under R.id.includeTB; the raw View is not kept.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * bind only finds the two list views; no adapter is set here, so each stays empty until a caller
   * supplies one.
   */
  @NonNull
  public final ListView lvMandatory;

  @NonNull
  public final ListView lvVoluntary;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Nested container, distinct from the root; the text views are still all found from rootView,
   * since the lookup searches the whole tree below it.
   */
  @NonNull
  public final RelativeLayout rlRequesterDetails;

  @NonNull
  public final TextView tvBasicDetails;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEnteredBy;

  @NonNull
  public final TextView tvEnteredBy1;

  @NonNull
  public final TextView tvFromProgram;

  @NonNull
  public final TextView tvFromProgram1;

  @NonNull
  public final TextView tvLeavingReason;

  @NonNull
  public final TextView tvMandatory;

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
  public final TextView tvSeatType;

  @NonNull
  public final TextView tvSeatType1;

  @NonNull
  public final TextView tvToAcademyLocation;

  @NonNull
  public final TextView tvToBatch;

  @NonNull
  public final TextView tvToBatch1;

  @NonNull
  public final TextView tvToPeriod;

  @NonNull
  public final TextView tvToProgram;

  @NonNull
  public final TextView tvToProgram1;

  @NonNull
  public final TextView tvVoluntary;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Private, so bind is the only way to build one. Its 39 arguments come in the same order as the
   * field declarations, and it stores them without checks.
   */
  private StudentTransferDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardComment,
      @NonNull CardView cardMandatory, @NonNull CardView cardVoluntary,
      @NonNull RequestBottomLinksBinding includeBottom, @NonNull ToolbarBinding includeTB,
      @NonNull ListView lvMandatory, @NonNull ListView lvVoluntary,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlRequesterDetails,
      @NonNull TextView tvBasicDetails, @NonNull TextView tvComment, @NonNull TextView tvCount,
      @NonNull TextView tvEnteredBy, @NonNull TextView tvEnteredBy1,
      @NonNull TextView tvFromProgram, @NonNull TextView tvFromProgram1,
      @NonNull TextView tvLeavingReason, @NonNull TextView tvMandatory,
      @NonNull TextView tvRequestAssignedTo, @NonNull TextView tvRequestAssignedTo1,
      @NonNull TextView tvRequestDate, @NonNull TextView tvRequestDate1,
      @NonNull TextView tvRequesterDetails, @NonNull TextView tvRequesterName,
      @NonNull TextView tvRequestReason, @NonNull TextView tvRequestReason1,
      @NonNull TextView tvRequestStatus, @NonNull TextView tvSeatType,
      @NonNull TextView tvSeatType1, @NonNull TextView tvToAcademyLocation,
      @NonNull TextView tvToBatch, @NonNull TextView tvToBatch1, @NonNull TextView tvToPeriod,
      @NonNull TextView tvToProgram, @NonNull TextView tvToProgram1, @NonNull TextView tvVoluntary,
      @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardComment = cardComment;
    this.cardMandatory = cardMandatory;
    this.cardVoluntary = cardVoluntary;
    this.includeBottom = includeBottom;
    this.includeTB = includeTB;
    this.lvMandatory = lvMandatory;
    this.lvVoluntary = lvVoluntary;
    this.relativeLayout = relativeLayout;
    this.rlRequesterDetails = rlRequesterDetails;
    this.tvBasicDetails = tvBasicDetails;
    this.tvComment = tvComment;
    this.tvCount = tvCount;
    this.tvEnteredBy = tvEnteredBy;
    this.tvEnteredBy1 = tvEnteredBy1;
    this.tvFromProgram = tvFromProgram;
    this.tvFromProgram1 = tvFromProgram1;
    this.tvLeavingReason = tvLeavingReason;
    this.tvMandatory = tvMandatory;
    this.tvRequestAssignedTo = tvRequestAssignedTo;
    this.tvRequestAssignedTo1 = tvRequestAssignedTo1;
    this.tvRequestDate = tvRequestDate;
    this.tvRequestDate1 = tvRequestDate1;
    this.tvRequesterDetails = tvRequesterDetails;
    this.tvRequesterName = tvRequesterName;
    this.tvRequestReason = tvRequestReason;
    this.tvRequestReason1 = tvRequestReason1;
    this.tvRequestStatus = tvRequestStatus;
    this.tvSeatType = tvSeatType;
    this.tvSeatType1 = tvSeatType1;
    this.tvToAcademyLocation = tvToAcademyLocation;
    this.tvToBatch = tvToBatch;
    this.tvToBatch1 = tvToBatch1;
    this.tvToPeriod = tvToPeriod;
    this.tvToProgram = tvToProgram;
    this.tvToProgram1 = tvToProgram1;
    this.tvVoluntary = tvVoluntary;
    this.tvWithdraw = tvWithdraw;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentTransferDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentTransferDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false stops the
    // inflater from attaching, so root is always this layout's own root view.
    View root = inflater.inflate(R.layout.student_transfer_details_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException. Because adding comes first, the root stays in parent if bind then
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentTransferDetailsActivityBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a check breaks out of the labelled block, id still
    // names the view that was missing. A full pass returns from inside the block and never reaches
    // the throw.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the views below rootView, never rootView itself, and gives null
      // when none has the id; a match of the wrong class fails with ClassCastException here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardComment;
      // CardView comes from the androidx cardview library, so the layout must use that class for
      // this cast to hold.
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
      View includeBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeBottom == null) {
        break missingId;
      }
      // Binds the included bottom layout's own views; the field holds this binding, not the View
      // found above.
      RequestBottomLinksBinding binding_includeBottom = RequestBottomLinksBinding.bind(includeBottom);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Same pattern for the toolbar include. It is checked after includeBottom, so if both are
      // absent only includeBottom is reported.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.lvMandatory;
      // Found as a ListView, so the view under this id must be a ListView or a subclass of it.
      ListView lvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (lvMandatory == null) {
        break missingId;
      }

      id = R.id.lvVoluntary;
      ListView lvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (lvVoluntary == null) {
        break missingId;
      }

      // The lookup cannot return the root, so it is taken by cast with no id or null check; a root
      // of another class fails with ClassCastException rather than the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rlRequesterDetails;
      // Looked up like the text views, so a missing rlRequesterDetails is reported by name, unlike
      // the root.
      RelativeLayout rlRequesterDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlRequesterDetails == null) {
        break missingId;
      }

      id = R.id.tvBasicDetails;
      TextView tvBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicDetails == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first gap: with tvComment and tvWithdraw both
      // absent, the message names only tvComment.
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      id = R.id.tvFromProgram;
      TextView tvFromProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvFromProgram == null) {
        break missingId;
      }

      id = R.id.tvFromProgram1;
      TextView tvFromProgram1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFromProgram1 == null) {
        break missingId;
      }

      id = R.id.tvLeavingReason;
      TextView tvLeavingReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLeavingReason == null) {
        break missingId;
      }

      id = R.id.tvMandatory;
      TextView tvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatory == null) {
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

      // Also looked up from rootView, so it is found at any depth below the root, whichever
      // container holds it.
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

      id = R.id.tvSeatType;
      TextView tvSeatType = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatType == null) {
        break missingId;
      }

      id = R.id.tvSeatType1;
      TextView tvSeatType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatType1 == null) {
        break missingId;
      }

      id = R.id.tvToAcademyLocation;
      TextView tvToAcademyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvToAcademyLocation == null) {
        break missingId;
      }

      id = R.id.tvToBatch;
      TextView tvToBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvToBatch == null) {
        break missingId;
      }

      id = R.id.tvToBatch1;
      TextView tvToBatch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToBatch1 == null) {
        break missingId;
      }

      id = R.id.tvToPeriod;
      TextView tvToPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvToPeriod == null) {
        break missingId;
      }

      id = R.id.tvToProgram;
      TextView tvToProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvToProgram == null) {
        break missingId;
      }

      id = R.id.tvToProgram1;
      TextView tvToProgram1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToProgram1 == null) {
        break missingId;
      }

      id = R.id.tvVoluntary;
      TextView tvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (tvVoluntary == null) {
        break missingId;
      }

      // Last lookup; passing it means all required views are present.
      id = R.id.tvWithdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so no argument is null; rootView and
      // relativeLayout are passed as the same object.
      return new StudentTransferDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          cardComment, cardMandatory, cardVoluntary, binding_includeBottom, binding_includeTB,
          lvMandatory, lvVoluntary, relativeLayout, rlRequesterDetails, tvBasicDetails, tvComment,
          tvCount, tvEnteredBy, tvEnteredBy1, tvFromProgram, tvFromProgram1, tvLeavingReason,
          tvMandatory, tvRequestAssignedTo, tvRequestAssignedTo1, tvRequestDate, tvRequestDate1,
          tvRequesterDetails, tvRequesterName, tvRequestReason, tvRequestReason1, tvRequestStatus,
          tvSeatType, tvSeatType1, tvToAcademyLocation, tvToBatch, tvToBatch1, tvToPeriod,
          tvToProgram, tvToProgram1, tvVoluntary, tvWithdraw);
    }
    // Resolves the last id set to its full resource name in package:type/entry form, so an absent
    // tvToPeriod gives a message ending in id/tvToPeriod. An id unknown to the resources would
    // make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
