/*
 * Checks the receive-address screens against the test server: listing, adding, editing, deleting
 * and form checks. The area is chosen in a dialog of three wheels, where changing one wheel
 * reloads the ones after it. Each saved address is read back from the store through record and
 * compared as one string. The list screen is paused and resumed so it reloads after a change made
 * on another screen.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.AddReceiveAddressActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.EditReceiveAddressActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends PersonalTestBase {

	@Test
	public void addressesAreListedAddedEditedAndDeleted() {
		login();
		// The controller is kept so pause().resume() can make the same list reload after each
		// change.
		ActivityController<ChooseReceiveAddressActivity> screen = Robolectric.buildActivity(ChooseReceiveAddressActivity.class).setup();
		ChooseReceiveAddressActivity list = screen.get();
		ListView rows = (ListView) list.findViewById(R.id.address_listView);
		waitUntil("the addresses", () -> rows(rows) == 2);
		assertEquals(asList("张明", "李华"), column(rows, R.id.address_name_tv));
		assertEquals("广东省广州市天河区天河路100号", text(row(rows, 0), R.id.address_tv));
		assertTrue(shown(row(rows, 0).findViewById(R.id.default_iv)));
		assertFalse(shown(row(rows, 1).findViewById(R.id.default_iv)));

		// 新增:滚轮先选第一个省、市、区
		click(list.findViewById(R.id.new_address_ll));
		AddReceiveAddressActivity add = follow(list, AddReceiveAddressActivity.class).get();
		type(add, R.id.name_editText, "赵六");
		type(add, R.id.phone_editText, "13700137000");
		type(add, R.id.detail_editText, "长安街1号");
		click(add.findViewById(R.id.choose_address_ll));
		Dialog wheels = loadedWheels();
		// Confirming without spinning keeps the first entry of each wheel, which gives
		// 北京市-北京市-东城区.
		click(wheels.findViewById(R.id.btn_confirm));
		assertEquals("北京市-北京市-东城区", text(add, R.id.area_textiew));
		click(add.findViewById(R.id.save_button));
		waitForToast("保存收货地址成功");
		assertTrue(add.isFinishing());
		// The new address stores ids 11/1101/110101 with their names and is not the default.
		assertEquals("赵六 13700137000 11北京市 1101北京市 110101东城区 长安街1号 false", record("赵六"));
		screen.pause().resume();
		waitUntil("the new address listed", () -> rows(rows) == 3);

		// 修改:只换省份,市、区随之换成该省的第一个
		tapRow(rows, 2);
		EditReceiveAddressActivity edit = follow(list, EditReceiveAddressActivity.class).get();
		assertEquals("北京市-北京市-东城区", text(edit, R.id.address_textView));
		assertEquals("长安街1号", text(edit, R.id.detail_editText));
		click(edit.findViewById(R.id.address_textView));
		wheels = loadedWheels();
		spin(wheels.findViewById(R.id.id_province), 1);
		// wheels is reassigned above, so the lambda needs this separate, effectively final copy.
		Dialog shown = wheels;
		waitUntil("Zhejiang's districts", () -> wheel(shown.findViewById(R.id.id_district)).equals(asList("上城区", "西湖区")));
		click(wheels.findViewById(R.id.btn_confirm));
		assertEquals("浙江省-杭州市-上城区", text(edit, R.id.address_textView));
		click(edit.findViewById(R.id.save_button));
		waitForToast("修改收货地址成功");
		assertEquals("赵六 13700137000 33浙江省 3301杭州市 330102上城区 长安街1号 false", record("赵六"));
		screen.pause().resume();
		waitUntil("the change listed", () -> text(row(rows, 2), R.id.address_tv).equals("浙江省杭州市上城区长安街1号"));

		// 删除;默认地址不能删
		tapRow(rows, 2);
		edit = follow(list, EditReceiveAddressActivity.class).get();
		shadowOf(edit).clickMenuItem(R.id.action_delete);
		confirm();
		waitForToast("删除收货地址成功");
		assertNull(server.store().find("addresses", "Consignee", "赵六"));
		screen.pause().resume();
		waitUntil("the address gone", () -> rows(rows) == 2);
		// Row 0 is the default address. Its delete is refused at once with a toast, and the two
		// addresses remain.
		tapRow(rows, 0);
		edit = follow(list, EditReceiveAddressActivity.class).get();
		shadowOf(edit).clickMenuItem(R.id.action_delete);
		assertEquals("默认地址不可以删除", toast());
		assertEquals(2, mine("addresses").size());
	}

	@Test
	public void theFormRefusesAMissingNameABadMobileNoAreaAndNoDetail() {
		login();
		AddReceiveAddressActivity add = start(AddReceiveAddressActivity.class);
		View save = add.findViewById(R.id.save_button);
		click(save);
		assertEquals("姓名不能为空", toast());
		type(add, R.id.name_editText, "赵六");
		type(add, R.id.phone_editText, "1370013700");
		click(save);
		assertEquals("请输入正确手机号码", toast());
		type(add, R.id.phone_editText, "13700137000");
		click(save);
		assertEquals("请选择所在区域", toast());
		click(add.findViewById(R.id.choose_address_ll));
		click(loadedWheels().findViewById(R.id.btn_confirm));
		click(save);
		assertEquals("请输入详细地址", toast());
		assertFalse(add.isFinishing());
		assertEquals(2, mine("addresses").size());
	}

	@Test
	public void eachWheelReloadsTheNextAndTheIdsFollowTheNames() {
		login();
		AddReceiveAddressActivity add = start(AddReceiveAddressActivity.class);
		click(add.findViewById(R.id.choose_address_ll));
		Dialog wheels = loadedWheels();
		View province = wheels.findViewById(R.id.id_province), city = wheels.findViewById(R.id.id_city),
				district = wheels.findViewById(R.id.id_district);
		assertEquals(asList("北京市", "浙江省", "广东省"), wheel(province));
		spin(province, 1);
		// Spinning the province reloads both later wheels, each showing the first item of its
		// parent.
		waitUntil("Zhejiang's cities and districts", () -> wheel(city).equals(asList("杭州市", "宁波市"))
				&& wheel(district).equals(asList("上城区", "西湖区")));
		spin(city, 1);
		waitUntil("Ningbo's districts", () -> wheel(district).equals(asList("海曙区", "鄞州区")));
		spin(district, 1);
		assertEquals("鄞州区", chosen(district));
		// 回到只有一个市的北京:市轮缩短,选中项随之回到第一个
		spin(province, -1);
		waitUntil("Beijing's districts", () -> wheel(district).equals(asList("东城区", "西城区", "朝阳区")));
		assertEquals("北京市", chosen(city));
		click(wheels.findViewById(R.id.btn_confirm));
		assertEquals("北京市-北京市-东城区", text(add, R.id.area_textiew));

		// 修改页:只换市,区和编号随之换
		EditReceiveAddressActivity edit = editSecond();
		click(edit.findViewById(R.id.address_textView));
		Dialog editWheels = loadedWheels();
		// The edit dialog opens on the stored 广东省/广州市/越秀区. Moving the city to 深圳市 resets the
		// district to 罗湖区, and the saved ids become 4403 and 440303.
		assertEquals(asList("广东省", "广州市", "越秀区"), asList(chosen(editWheels.findViewById(R.id.id_province)),
				chosen(editWheels.findViewById(R.id.id_city)), chosen(editWheels.findViewById(R.id.id_district))));
		spin(editWheels.findViewById(R.id.id_city), 1);
		waitUntil("Shenzhen's districts", () -> wheel(editWheels.findViewById(R.id.id_district)).equals(asList("罗湖区", "福田区", "南山区")));
		click(editWheels.findViewById(R.id.btn_confirm));
		click(edit.findViewById(R.id.save_button));
		waitForToast("修改收货地址成功");
		assertEquals("李华 13800138002 44广东省 4403深圳市 440303罗湖区 中山五路20号 false", record("李华"));
	}

	@Test
	public void aPickCancelledAfterAConfirmedOneLeavesTheConfirmedIdsForTheNewAddress() {
		login();
		AddReceiveAddressActivity add = start(AddReceiveAddressActivity.class);
		type(add, R.id.name_editText, "赵六");
		type(add, R.id.phone_editText, "13700137000");
		type(add, R.id.detail_editText, "长安街1号");
		click(add.findViewById(R.id.choose_address_ll));
		click(loadedWheels().findViewById(R.id.btn_confirm));
		click(add.findViewById(R.id.choose_address_ll));
		Dialog wheels = loadedWheels();
		spin(wheels.findViewById(R.id.id_province), 1);
		waitUntil("Zhejiang's districts", () -> wheel(wheels.findViewById(R.id.id_district)).equals(asList("上城区", "西湖区")));
		// Cancel keeps the confirmed 北京 pick, so the label and the saved ids stay those of 北京市.
		click(wheels.findViewById(R.id.cancel_button));
		assertEquals("北京市-北京市-东城区", text(add, R.id.area_textiew));
		click(add.findViewById(R.id.save_button));
		waitForToast("保存收货地址成功");
		assertEquals("赵六 13700137000 11北京市 1101北京市 110101东城区 长安街1号 false", record("赵六"));
	}

	@Test
	public void aCancelledPickLeavesTheEditedAddressAsItWas() {
		login();
		EditReceiveAddressActivity edit = editSecond();
		String before = record("李华");
		click(edit.findViewById(R.id.address_textView));
		Dialog wheels = loadedWheels();
		// From 广东省, one step back is 浙江省. After cancel, saving must leave 李华's record unchanged.
		spin(wheels.findViewById(R.id.id_province), -1);
		waitUntil("Zhejiang's districts", () -> wheel(wheels.findViewById(R.id.id_district)).equals(asList("上城区", "西湖区")));
		click(wheels.findViewById(R.id.cancel_button));
		click(edit.findViewById(R.id.save_button));
		waitForToast("修改收货地址成功");
		assertEquals(before, record("李华"));
	}

	/** The edit screen of the second address in the list (李华's), opened as a person would. */
	private EditReceiveAddressActivity editSecond() {
		ChooseReceiveAddressActivity list = start(ChooseReceiveAddressActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.address_listView);
		waitUntil("the addresses", () -> rows(rows) == 2);
		tapRow(rows, 1);
		return follow(list, EditReceiveAddressActivity.class).get();
	}

	/** The area dialog once its three wheels are filled. */
	private Dialog loadedWheels() {
		Dialog dialog = dialog();
		// The district wheel fills last, so a non-empty district wheel means all three are ready.
		waitUntil("the wheels", () -> !wheel(dialog.findViewById(R.id.id_district)).isEmpty());
		return dialog;
	}

	/** The stored address of the consignee: name, phone, ids with names, detail, default. */
	private String record(String consignee) {
		JsonObject a = server.store().find("addresses", "Consignee", consignee);
		List<String> keys = asList("Consignee", "ConsigneePhone", "ProvinceId", "ProvinceName", "CityID", "CityName", "AreaID", "AreaName",
				"Memo", "DefaultAddress");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			// Name keys join their id with no space. For example, ProvinceId 11 and ProvinceName
			// 北京市 give "11北京市", while other keys after the first are separated by a space.
			boolean joined = keys.get(i).endsWith("Name");
			sb.append(i == 0 || joined ? "" : " ").append(a.get(keys.get(i)).getAsString());
		}
		return sb.toString();
	}
}
