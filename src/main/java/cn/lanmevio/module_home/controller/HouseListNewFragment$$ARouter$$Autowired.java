/*
 * Copies a HouseListNewFragment's arguments Bundle into its public filter fields, one Bundle key
 * per field, when the fragment calls ARouter's inject in onCreate.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListNewFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a HouseListNewFragment, or this cast throws ClassCastException.
    HouseListNewFragment substitute = (HouseListNewFragment)target;
    // getArguments() must not be null. Missing int keys read as 0 and missing String keys as null,
    // which the fragment treats as "no preset filter".
    substitute.keyword = substitute.getArguments().getString("keyword");
    substitute.districtId = substitute.getArguments().getInt("districtId");
    substitute.streetId = substitute.getArguments().getInt("streetId");
    substitute.communityId = substitute.getArguments().getInt("communityId");
    // The "type" entry is read as a Serializable and cast to ArrayList<Integer> without a type
    // check; a missing key gives null.
    substitute.typeList = (ArrayList<java.lang.Integer>)substitute.getArguments().getSerializable("type");
    substitute.areaJson = substitute.getArguments().getString("area");
    substitute.conditionJson = substitute.getArguments().getString("condition");
    substitute.featureId = substitute.getArguments().getInt("feature");
    substitute.sortId = substitute.getArguments().getInt("sort");
    substitute.stage = substitute.getArguments().getInt("stage");
    substitute.source = substitute.getArguments().getInt("source");
  }
}
