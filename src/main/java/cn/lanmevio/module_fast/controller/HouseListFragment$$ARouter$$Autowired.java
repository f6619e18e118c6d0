/*
 * Copies the fragment's arguments into its public fields. HouseListFragment calls ARouter's inject
 * from its onCreate, and inject receives that fragment as an Object and reads one Bundle key for
 * each field, using the field's own name as the key.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a HouseListFragment, and each read below goes through
    // getArguments(), so the fragment must carry a non-null arguments Bundle.
    HouseListFragment substitute = (HouseListFragment)target;
    substitute.keyword = substitute.getArguments().getString("keyword");
    // Bundle.getInt returns 0 for a missing key, so absent districtId, streetId, communityId,
    // feature and sort read as 0, which the fragment's greater-than-zero checks skip; missing
    // strings and type come back null.
    substitute.districtId = substitute.getArguments().getInt("districtId");
    substitute.streetId = substitute.getArguments().getInt("streetId");
    substitute.communityId = substitute.getArguments().getInt("communityId");
    substitute.type = (ArrayList<Integer>) substitute.getArguments().getSerializable("type");
    substitute.area = substitute.getArguments().getString("area");
    substitute.condition = substitute.getArguments().getString("condition");
    substitute.feature = substitute.getArguments().getInt("feature");
    substitute.sort = substitute.getArguments().getInt("sort");
    substitute.hintTitle = substitute.getArguments().getString("hintTitle");
  }
}
