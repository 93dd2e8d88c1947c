/*
 * Builds a DrawBean from a WorkBean by copying fields one to one and keeping the same id. It also
 * packs the work's stroke and colour layer data into a JSON list of FloorInfo, stored as
 * floorWrok. The synthesized file path and its MD5 are copied last.
 */
package com.evnelia.huapipi.db;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WorkToDrawConverter {

	public static DrawBean chang(WorkBean result) {
		DrawBean drawBean = new DrawBean();
		drawBean.setId(result.getId());
		drawBean.setWorkID(result.getWorkID());
		// uid goes through text and is parsed back as an int, so a value outside int range throws
		// NumberFormatException.
		drawBean.setUid(Integer.parseInt(result.getUid()+""));
		drawBean.setStencilID(result.getImageTemplate());
		drawBean.setCreateTime(result.getCreateTime());
		drawBean.setUpdateTime(result.getModifyTime());
		drawBean.setBackUpTime(result.getUpdateTime());
		drawBean.setType(result.getType());
		drawBean.setFrom(result.getDraw_from());
		drawBean.setSelect(result.isSelect());
		drawBean.setCloudPid(result.getYpid());
		drawBean.setVcode(result.getVcode());
		drawBean.setNew(result.isNew());
		drawBean.setStenicLocalPath(result.getLocalImagePath());
		drawBean.setNeedUpdate(result.getNeedUpdate());
		drawBean.setMtype(result.getMtype());
		drawBean.setNum_syn(result.getNum_syn());
		// 作品类型
		List<FloorInfo> floorInfos = new ArrayList<FloorInfo>();
		// A work from CREATION gets one floor of type 1 built from the colour fields. Any other
		// source, including null, gets two floors: type 1 from the stroke fields, then type 2 from
		// the colour fields.
		if (StringUtils.equals(drawBean.getFrom(),
				"CREATION")) {
			FloorInfo floorInfo = new FloorInfo();
			floorInfo.setFloorMd5(result.getColorMD5());
			floorInfo.setFloorType(1);
			floorInfo.setLocalPath(result.getFilePath_h_color());
			floorInfo.setNumStroke(result.getNum_color());
			floorInfos.add(floorInfo);
		} else {
			FloorInfo floorInfo = new FloorInfo();
			floorInfo.setFloorMd5(result.getStrokeMD5());
			floorInfo.setFloorType(1);
			floorInfo.setLocalPath(result.getFilePath_h_stroke());
			floorInfo.setNumStroke(result.getNum_stroke());
			FloorInfo floorInfoReal = new FloorInfo();
			floorInfoReal.setFloorMd5(result.getColorMD5());
			floorInfoReal.setFloorType(2);
			floorInfoReal.setLocalPath(result.getFilePath_h_color());
			floorInfoReal.setNumStroke(result.getNum_color());
			floorInfos.add(floorInfo);
			floorInfos.add(floorInfoReal);
		}

		// If serialization throws, floorWrok is left unset and the conversion still returns a
		// bean.
		try {
			drawBean.setFloorWrok(JSONObject.toJSONString(floorInfos));
		} catch (Exception e) {
		}
		drawBean.setSynPath(result.getFilePath_h_syn());
		drawBean.setSynMd5(result.getSynMD5());
		return drawBean;
	}

}
