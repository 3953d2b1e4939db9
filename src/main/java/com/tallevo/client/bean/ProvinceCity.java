package com.tallevo.client.bean;

import java.util.List;

/**
 * Reply of queryProvinceAndCity: the province/city tree and its version.
 * The province list is also cached as JSON (fastjson) and read back by ConfigUtil.
 */
public class ProvinceCity {
	private int areaVersion;
	private List<ProvinceEntity> province;

	public int getAreaVersion() {
		return areaVersion;
	}

	public void setAreaVersion(int areaVersion) {
		this.areaVersion = areaVersion;
	}

	public List<ProvinceEntity> getProvince() {
		return province;
	}

	public void setProvince(List<ProvinceEntity> province) {
		this.province = province;
	}

	/**
	 * A province with its cities.
	 */
	public static class ProvinceEntity {
		private String code;
		private String name;
		private List<CityEntity> city;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<CityEntity> getCity() {
			return city;
		}

		public void setCity(List<CityEntity> city) {
			this.city = city;
		}

		/**
		 * A city of a province.
		 */
		public static class CityEntity {
			private String code;
			private String name;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
