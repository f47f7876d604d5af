package com.oblaro.academiastasy.modules.myrequest.others.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.modules.myrequest.others.models.MandatoryDocumentDto;

import java.util.ArrayList;

/**
 * Rows of the document rules of a request form. A row whose document was uploaded (showDocName)
 * shows the file's name and a remove control that calls {@link RemoveItem#onClickRemove}; a tap
 * elsewhere on the row reaches the ListView's item click.
 */
public class MandatoryDocumentsAddAdapter extends BaseAdapter {

    /** The form clears the upload of the row at pos. */
    public interface RemoveItem {
        void onClickRemove(int pos, MandatoryDocumentDto dto);
    }

    private final Context context;
    private final ArrayList<MandatoryDocumentDto> list;
    private final RemoveItem removeItem;

    public MandatoryDocumentsAddAdapter(Context context, ArrayList<MandatoryDocumentDto> list, RemoveItem removeItem) {
        this.context = context;
        this.list = list;
        this.removeItem = removeItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MandatoryDocumentDto getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mr_document_item, parent, false);
        MandatoryDocumentDto dto = getItem(position);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(dto.getValue());
        TextView tvDocName = view.findViewById(R.id.tvDocName);
        View ivRemove = view.findViewById(R.id.ivRemove);
        String path = dto.getPath() == null ? "" : dto.getPath();
        tvDocName.setText(path.substring(path.lastIndexOf('/') + 1));
        tvDocName.setVisibility(dto.getShowDocName() ? View.VISIBLE : View.GONE);
        ivRemove.setVisibility(dto.getShowDocName() ? View.VISIBLE : View.GONE);
        ivRemove.setOnClickListener(v -> removeItem.onClickRemove(position, dto));
        return view;
    }
}
