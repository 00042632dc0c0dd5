package com.android.store.data;

import android.content.Context;

import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.brironia.Md5Hasher;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.util.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's local data: the downloaded themes and wallpapers of the shop's provider, read and
 * written through elegant's ThemeDao in elegant's models, converted to and from the store's.
 */
public final class LocalData {

    /** The downloaded themes, newest first; refresh reads the provider again. */
    public static ArrayList<ThemeInfo> getLocalThemes(Context context, boolean refresh) {
        // Always a new list the caller may change; the models from ThemeDataManager are converted
        // one by one in their order.
        ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
        for (ThemeInfoModel model : ThemeDataManager.getInstance().getLocalThemes(context, refresh)) {
            themes.add(toInfo(model));
        }
        return themes;
    }

    /** Saves the theme's row: updated when the provider has it, else inserted. */
    public static boolean saveTheme(Context context, ThemeInfo theme) {
        // The theme is converted to a fresh model, so nothing ThemeDao sets on the model comes
        // back into theme.
        return ThemeDao.saveTheme(context, toModel(theme));
    }

    /**
     * As with saveTheme, only a copy in elegant's model reaches ThemeDao; theme itself is not
     * changed.
     */
    public static void updateTheme(Context context, ThemeInfo theme) {
        ThemeDao.updateTheme(context, toModel(theme));
    }

    /** Sets the theme's local file: the .amr named by its url's file key inside the folder dirPath. */
    public static void setThemePath(ThemeInfo theme, String dirPath) {
        // For dirPath "/a/b" the path is "/a/b" + separator + the hash of mUrl + ".amr"; it
        // depends only on dirPath and the url.
        theme.mAmrDir = dirPath + File.separator + Md5Hasher.hash(theme.mUrl) + ".amr";
    }

    /** The wallpapers of the provider's table, newest first (none: an empty list). */
    public static ArrayList<WallpaperInfo> scanWallpapers(Context context) {
        ArrayList<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
        // The DAO may give null as well as an empty list; both leave the result empty, never null.
        List<WallPaperUnit> units = ThemeDao.queryWallpapers(context);
        if (units != null) {
            for (WallPaperUnit unit : units) {
                wallpapers.add(toInfo(unit));
            }
        }
        return wallpapers;
    }

    /** Deletes a downloaded wallpaper: its row and its file. */
    public static void deleteWallpaper(Context context, WallpaperInfo info) {
        // One unit serves both calls, so the row and the file are found from the same fields.
        WallPaperUnit unit = toUnit(info);
        ThemeDao.deleteWallpaper(context, unit);
        JsonUtils.deleteWallpaperFile(context, unit);
    }

    /** A deleted wallpaper leaves the shop's count of new downloads. */
    public static void notifyWallpaperDeleted(Context context, WallpaperInfo info) {
        // The bubble's key is the hash of info.path, which toUnit stores as the unit's url.
        AppPrefs.removeWallpaperBubble(context, Md5Hasher.hash(info.path));
    }

    /**
     * The paths of the downloaded wallpapers in the wallpaper folder: files named by their url's
     * key and extension (the folder also caches the lists' images, without extension).
     */
    public static ArrayList<String> getWallpaperPaths(Context context) {
        ArrayList<String> paths = new ArrayList<String>();
        // A null folder path, like a missing folder, gives an empty list.
        String dir = JsonUtils.getDirPath(context, ".WallpaperResources");
        // listFiles gives null when the path is not a readable folder.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // Any dot in the name counts as an extension; folders are skipped.
                if (file.isFile() && file.getName().contains(".")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** The small image of a wallpaper. */
    public static String getImageUrl(WallpaperInfo info) {
        return JsonUtils.getThumbnailUrl(toUnit(info));
    }

    /**
     * One store field can fill several model fields: mUrl goes to url and fileKey; _id to themeId,
     * dirName and packageName; mResourceFrom to resourceFrom and type; mStatus to status, state
     * and downloadState.
     */
    public static ThemeInfoModel toModel(ThemeInfo info) {
        ThemeInfoModel model = new ThemeInfoModel();
        model.id = info.mId;
        model.themeId = info._id;
        model.title = info.mTitle;
        model.description = info.mDescription;
        model.author = info.mAuthor;
        model.url = info.mUrl;
        model.fileKey = info.mUrl;
        model.dirName = info._id;
        model.packageName = info._id;
        model.thumbnail = info.mThemeThumbnailUrl;
        // mPreviews must not be null, or the loop throws NullPointerException.
        for (ThemeInfo.Preview preview : info.mPreviews) {
            model.previews.add(preview.mUrl);
        }
        model.localPath = info.mAmrDir;
        model.sizeInBytes = info.mSize;
        model.category = info.mCategory;
        model.resourceFrom = info.mResourceFrom;
        model.type = info.mResourceFrom;
        model.status = info.mStatus;
        model.state = info.mStatus;
        model.downloadState = info.mStatus;
        model.downloadTime = info.mDownloadTime;
        model.orderNum = info.mOrderNum;
        return model;
    }

    /**
     * Reads one of each duplicated field (themeId, url, resourceFrom, status); fileKey, dirName,
     * packageName, type, state and downloadState are not read back.
     */
    public static ThemeInfo toInfo(ThemeInfoModel model) {
        ThemeInfo info = new ThemeInfo();
        info.mId = model.id;
        info._id = model.themeId;
        info.mTitle = model.title;
        info.mDescription = model.description;
        info.mAuthor = model.author;
        info.mUrl = model.url;
        info.mThemeThumbnailUrl = model.thumbnail;
        for (String preview : model.previews) {
            info.mPreviews.add(new ThemeInfo.Preview(preview));
        }
        info.mAmrDir = model.localPath;
        info.mSize = model.sizeInBytes;
        info.mCategory = model.category;
        info.mResourceFrom = model.resourceFrom;
        info.mStatus = model.status;
        info.mDownloadTime = model.downloadTime;
        info.mOrderNum = model.orderNum;
        return info;
    }

    /**
     * id fills both paperId and onlyId; the reverse conversion reads only onlyId.
     */
    public static WallPaperUnit toUnit(WallpaperInfo info) {
        WallPaperUnit unit = new WallPaperUnit();
        unit.paperId = info.id;
        unit.onlyId = info.id;
        unit.wallpaperId = info.wallPaperId;
        unit.url = info.path;
        unit.wallpaperUrl = info.iconPath;
        unit.downloads = info.downloadsCount;
        unit.recommendTime = info.recommendTime;
        unit.status = info.mStatus;
        unit.downloadTime = info.mDownloadTime;
        unit.localPath = info.mSavePath;
        return unit;
    }

    /**
     * downloadsCount and recommendTime are not set here, so they keep WallpaperInfo's defaults.
     */
    public static WallpaperInfo toInfo(WallPaperUnit unit) {
        WallpaperInfo info = new WallpaperInfo();
        info.id = unit.onlyId;
        info.wallPaperId = unit.wallpaperId;
        info.path = unit.url;
        info.iconPath = unit.wallpaperUrl;
        info.mStatus = unit.status;
        info.mDownloadTime = unit.downloadTime;
        info.mSavePath = unit.localPath;
        return info;
    }
}
