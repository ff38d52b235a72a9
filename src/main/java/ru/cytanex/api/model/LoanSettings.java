/*
 * Describes a loan product offered for calculation: its repayment scheme type, link, name,
 * description, currency and purpose, plus term options. Each Time gives a term as a single value
 * or a from-to range in days, months or years, and lists amount tiers with bounds, factor, rates
 * and insurance, guarantee and document flags.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class LoanSettings implements Serializable {

	/**
	 * Literal values expected in the type attribute.
	 */
	public static final String TYPE_ANNUITY = "annuity";
	public static final String TYPE_DIFFERENTIATED = "differentiated";

	@Attribute(name = "id", required = false)
	public String	id;
	
	@Attribute(name = "type", required = false)
	public String	type;

	/**
	 * Ссылка на страницу с продуктом в сайте банка
	 */
	@Attribute(name = "link", required = false)
	public String	link;

	/**
	 * Наименование вида кредита
	 */
	@Element(name = "name", required = false)
	public String	name;

	/**
	 * Доступна только для кредитных карт: Описание банковского продукта
	 */
	@Element(name = "desc", required = false)
	public String	desc;
	
	@Attribute(name = "currency", required = false)
	public String currency;

	@Element(name = "target", required = false)
	public String	target;
	
	/**
	 * Inline, so each "time" element sits directly under this element without a wrapper.
	 */
	@ElementList(inline = true, entry = "time", required = false)
	public List<Time> times;

	@Root
	public static class Time implements Serializable {

		public static final String TYPE_DAYS = "days";
		public static final String TYPE_MONTHS = "months";
		public static final String TYPE_YEARS = "years";

		@Attribute(name = "value", required = false)
		public Integer value;

		/**
		 * см. константы TYPE_
		 */
		@Attribute(name = "type", required = false)
		public String type;

		/**
		 * Optional bounds of a term range; each stays null when its attribute is absent.
		 */
		@Attribute(name = "value-from", required = false)
		public Integer valueFrom;

		@Attribute(name = "value-to", required = false)
		public Integer valueTo;
		
		/**
		 * Inline list of "amount" elements placed directly under each time.
		 */
		@ElementList(inline = true, entry = "amount", required = false)
		public List<Amount> amounts;

		@Root
		public static class Amount implements Serializable {

			@Attribute(name = "min", required = false)
			public Double min;

			@Attribute(name = "max", required = false)
			public Double max;

			@Attribute(name = "factor", required = false)
			public Double factor;

			@Attribute(name = "rate", required = false)
			public Double rate;

			/**
			 * Parsed as a whole number, unlike the Double rate above.
			 */
			@Attribute(name = "repayment-rate", required = false)
			public Integer repaymentRate;

			/**
			 * Признак необходимости страхования кредита
			 */
			@Attribute(name = "insurance", required = false)
			public Boolean insurance;

			/**
			 * Признак возможности обеспечения кредита поручительством
			 */
			@Attribute(name = "guarantee", required = false)
			public Boolean guarantee;

			/**
			 * Kept as one raw string; the mapping does not split it.
			 */
			@Attribute(name = "doc_types", required = false)
			public String docTypes;
		}
	}
}
