/*
 * Rebuilds a local draft from a cloud painting's details. It copies the record's metadata into a
 * DrawBean, saves each floor file through the activity, and downloads the cover and an optional
 * template image into the hand-drawn directory before writing the draft with drawDao. If a draft
 * already holds the same cloud pid, its id is reused so the save replaces that row. Results go
 * back through the activity's handler: 30 after the save, and 29 when an image save or the
 * database step fails. Images load synchronously, so run blocks while they download.
 */
package com.evnelia.huapipi.activity.draft;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.db.DaoQueries;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.paint.PaintFile;
import com.evnelia.huapipi.paint.PaintRecord;
import com.evnelia.huapipi.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class DraftSynthesizeTask implements Runnable {
    private final DraftRecoverActivity activity;

    DraftSynthesizeTask(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        PaintRecord paintRecord = activity.paintingDetail.getPaint();
        DrawBean old = DaoQueries.queryDrawCloundPid(activity.drawDao, paintRecord.getYpid());
        DrawBean current = new DrawBean();
        // Keeping the old id makes createOrUpdate at the end overwrite the existing row for this
        // cloud pid instead of adding a second one.
        if (old != null) {
            current.setId(old.getId());
        }
        current.setUid(AppState.userId);
        current.setCloudPid(paintRecord.getYpid());
        current.setWorkID((long) paintRecord.getPid());
        current.setFrom(paintRecord.getFrom());
        current.setType(paintRecord.getType());
        current.setStencilID(paintRecord.getTempId());
        current.setCreateTime(paintRecord.getMCreateTime());
        current.setBackUpTime(paintRecord.getVer());
        current.setUpdateTime(paintRecord.getMUpdateTime());
        current.setVcode(paintRecord.getVcode());
        current.setNum_syn(paintRecord.getStrokes());

        String from = paintRecord.getFrom();
        String saveDir = AppState.handDrawnDir;

        ArrayList<FloorInfo> floorUploads = new ArrayList<>();
        List<PaintFile> floors = activity.paintingDetail.getFile();
        // A single file is always saved as floor 1, whatever its type or rank.
        if (activity.paintingDetail.getFile().size() == 1) {
            // When saveFloorFile returns false, the task stops here without saving the draft or
            // sending a message from this method.
            if (!activity.saveFloorFile(1, saveDir, floors.get(0), floorUploads)) return;
        } else {
            for (int index = 0; index < activity.paintingDetail.getFile().size(); index++) {
                PaintFile paintFile = floors.get(index);
                if (StringUtils.equals(from, "CREATION")) {// 创作作品按图层序号保存
                    // A rank of 0 falls back to the list position plus one, so a rank-0 file at
                    // index 1 becomes floor 2.
                    if (paintFile.getRank() == 0) {
                        if (!activity.saveFloorFile(index + 1, saveDir, paintFile, floorUploads)) return;
                    } else {
                        if (!activity.saveFloorFile(paintFile.getRank(), saveDir, paintFile, floorUploads)) return;
                    }
                } else { // 其余作品：线稿层为 1，颜色层为 2
                    if ("COLOR".equals(paintFile.getType())) {
                        if (!activity.saveFloorFile(2, saveDir, paintFile, floorUploads)) return;
                    } else if ("LINE".equals(paintFile.getType())) {
                        if (!activity.saveFloorFile(1, saveDir, paintFile, floorUploads)) return;
                    }
                }
            }
        }
        Bitmap synBitmap = activity.imageLoader.loadImageSync(paintRecord.getUrl(), ImageOptions.noMemoryOptions);
        // The cover is named after the record's create time with a 0 appended, so a create time of
        // 1500 gives syn_15000.png; the template below appends 8 instead.
        String synFile = saveDir + "/syn_" + activity.paintingDetail.getPaint().getMCreateTime() + "0.png";
        if (!FileUtils.saveBitmapToFile(synBitmap, synFile)) {
            // If the cover cannot be saved, 29 is sent and no draft is written.
            activity.handler.sendEmptyMessage(29);
        } else {
            current.setSynPath(synFile);
            try {
                current.setSynMd5(BitmapUtils.md5(new File(synFile)));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The template is fetched only when the record has a template URL; if the bitmap is
            // null, it is skipped without error and no local template path is set.
            if (StringUtils.isNotBlank(paintRecord.getTempUrl())) {
                Bitmap tempBitmap =
                        activity.imageLoader.loadImageSync(paintRecord.getTempUrl(), ImageOptions.noMemoryOptions);
                String tempFile =
                        saveDir + "/temp_" + activity.paintingDetail.getPaint().getMCreateTime() + "8.png";
                if (tempBitmap != null) {
                    if (!FileUtils.saveBitmapToFile(tempBitmap, tempFile)) {
                        activity.handler.sendEmptyMessage(29);
                        return;
                    } else {
                        current.setStenicLocalPath(tempFile);
                    }
                }
            }

            try {
                if (null != old) {
                    // The old draft's data and files are removed only after the new images are on
                    // disk. A failed download therefore leaves the old draft in place. The files
                    // the new draft holds under the same names stay.
                    List<String> held = new ArrayList<>(Arrays.asList(synFile, current.getStenicLocalPath()));
                    for (FloorInfo floor : floorUploads) {
                        held.add(floor.getLocalPath());
                    }
                    DaoQueries.delDataAndFile(activity.drawDao, old, held.toArray(new String[0]));
                }
                // The floor list is stored on the draft as a JSON string.
                current.setFloorWrok(JSONObject.toJSONString(floorUploads));
                activity.drawDao.createOrUpdate(current);
                activity.handler.sendEmptyMessage(30);
            } catch (Exception e) {
                // Any exception from the delete, the serialization or the save is reported as 29.
                activity.handler.sendEmptyMessage(29);
            }
        }
    }
}
