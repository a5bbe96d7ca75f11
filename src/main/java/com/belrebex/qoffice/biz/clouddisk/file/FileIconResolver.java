/*
 * Maps file extensions to drawable ids for two icon sets, preview icons and regular icons, both
 * filled once in a static block. Each lookup gets the extension from
 * FileSizeFormatter.extractExtension, lowercases it and reads the matching map, falling back to an
 * unknown icon. The preview lookups for disk entries give directories their own icons before any
 * extension is checked.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import android.text.TextUtils;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.uban.R;

import java.util.HashMap;

/**
 * 根据文件名或文件类型来获得对应的系统图标。
 */
public class FileIconResolver {
    private static final String TAG = "FileIconHelper";
    /**
     * Preview set keyed by lowercased extension; register fills it in step with icons, so each
     * registered extension has an entry in both maps.
     */
    private static HashMap<String, Integer> previewIcons = new HashMap<String, Integer>();
    private static HashMap<String, Integer> icons = new HashMap<String, Integer>();

    static {
        register(new String[]{"mp3"}, R.drawable.uc_preview_music, R.drawable.uc_music);
        register(new String[]{"mp4", "wmv", "mpeg", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "asf", "flv", "mov"},
                R.drawable.uc_preview_mp4, R.drawable.uc_mp4);
        register(new String[]{"jpg", "jpeg", "png", "bmp", "wbmp"}, R.drawable.uc_preview_jpg, R.drawable.uc_jpg);
        register(new String[]{"txt", "log", "xml", "ini", "lrc"}, R.drawable.uc_preview_txt, R.drawable.uc_txt);
        register(new String[]{"doc", "docx"}, R.drawable.uc_preview_doc, R.drawable.uc_doc);
        register(new String[]{"gif"}, R.drawable.uc_preview_gif, R.drawable.uc_gif);
        register(new String[]{"xls", "xlsx"}, R.drawable.uc_preview_xls, R.drawable.uc_xls);
        register(new String[]{"ppt", "pptx"}, R.drawable.uc_preview_ppt, R.drawable.uc_ppt);
        register(new String[]{"pdf"}, R.drawable.uc_preview_pdf, R.drawable.uc_pdf);
        register(new String[]{"zip"}, R.drawable.uc_preview_zip, R.drawable.uc_zip);
        register(new String[]{"psd"}, R.drawable.uc_preview_psd, R.drawable.uc_psd);
    }

    /**
     * Keys are lowercased here and at every lookup, so "JPG" and "jpg" hit the same entry;
     * registering an extension a second time keeps the later ids.
     */
    private static void register(String[] extId, int previewIconId, int iconId) {
        if (extId != null) {
            for (String s : extId) {
                previewIcons.put(s.toLowerCase(), previewIconId);
                icons.put(s.toLowerCase(), iconId);
            }
        }
    }

    /**
     * Example: "Report.PDF" yields "PDF", lowercased to "pdf", giving uc_preview_pdf. A name
     * without a dot is used whole as the key, so "README" falls back to uc_preview_unknown.
     */
    public static int getPreviewIcon(UploadInfoVo info) {
        int iconId;
        if (info.isDir()) {
            iconId = R.drawable.uc_folder;
        } else {
            String extFromFileName = FileSizeFormatter.extractExtension(info.getFileName());
            Integer i = previewIcons.get(extFromFileName.toLowerCase());
            iconId = (i != null) ? i : R.drawable.uc_preview_unknown;
        }
        return iconId;
    }

    public static int getPreviewIcon(DiskUserShareModel model) {
        int iconId;
        if (model.isDir()) {
            // Directories whose isOrdDir flag is set get uc_company; all other directories share
            // the folder icon.
            if (model.isOrdDir()) {
                iconId = R.drawable.uc_company;
            } else {
                iconId = R.drawable.uc_folder;
            }
        } else {
            String extFromFileName = FileSizeFormatter.extractExtension(model.getObjectName());
            Integer i = previewIcons.get(extFromFileName.toLowerCase());
            iconId = (i != null) ? i : R.drawable.uc_preview_unknown;
        }
        return iconId;
    }

    public static int getPreviewIcon(String path) {
        int iconId;
        // An empty or null path returns the unknown preview icon before any extension lookup.
        if (TextUtils.isEmpty(path)) {
            iconId = R.drawable.uc_preview_unknown;
        } else {
            String extFromFileName = FileSizeFormatter.extractExtension(path);
            Integer i = previewIcons.get(extFromFileName.toLowerCase());
            iconId = (i != null) ? i : R.drawable.uc_preview_unknown;
        }
        return iconId;
    }

    /**
     * Reads the regular icon map with uc_unknown as fallback; for example "clip.MOV" gives uc_mp4.
     */
    public static int getIcon(String path) {
        String extFromFileName = FileSizeFormatter.extractExtension(path);
        Integer i = icons.get(extFromFileName.toLowerCase());
        return (i != null) ? i : R.drawable.uc_unknown;
    }
}
