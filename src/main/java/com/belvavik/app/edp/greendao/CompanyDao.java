/*
 * Maps Company objects to rows of the COMPANY table in SQLite through greenDAO's AbstractDao. The
 * text column KEY is the primary key, followed by sixteen nullable text columns. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity's fields into a
 * statement by position, and readKey and the readEntity methods copy a cursor row back into an
 * object. All of them depend on one column order, fixed by the ordinals in Properties, so a column
 * that is added or moved must change in Properties, createTable, both bindValues methods and both
 * readEntity methods together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Company;

/** 
 * DAO for table "COMPANY".
*/
public class CompanyDao extends AbstractDao<Company, String> {

	/**
	 * Must equal the table name written literally in createTable and dropTable, because those
	 * methods do not read this constant.
	 */
	public static final String TABLENAME = "COMPANY";

	/**
	 * Properties of entity Company.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property takes its ordinal, Java type, field name, primary-key flag and column
		 * name. The ordinal is the column's zero-based position in the row, so Key at 0 is read
		 * from cursor offset + 0 and bound to statement parameter 1. Only Key sets the flag,
		 * matching the PRIMARY KEY column in createTable.
		 */
		public final static Property Key = new Property(0, String.class, "key", true, "KEY");
		public final static Property Id = new Property(1, String.class, "id", false, "ID");
		public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
		public final static Property EmpId = new Property(3, String.class, "empId", false, "EMP_ID");
		public final static Property Name = new Property(4, String.class, "name", false, "NAME");
		public final static Property SimpleName = new Property(5, String.class, "simpleName", false, "SIMPLE_NAME");
		public final static Property Code = new Property(6, String.class, "code", false, "CODE");
		public final static Property IndustryName = new Property(7, String.class, "industryName", false, "INDUSTRY_NAME");
		public final static Property Contact = new Property(8, String.class, "contact", false, "CONTACT");
		public final static Property ContactsTel = new Property(9, String.class, "contactsTel", false, "CONTACTS_TEL");
		public final static Property ContactsEmail = new Property(10, String.class, "contactsEmail", false, "CONTACTS_EMAIL");
		public final static Property Site = new Property(11, String.class, "site", false, "SITE");
		public final static Property Province = new Property(12, String.class, "province", false, "PROVINCE");
		public final static Property City = new Property(13, String.class, "city", false, "CITY");
		public final static Property District = new Property(14, String.class, "district", false, "DISTRICT");
		public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
		public final static Property PostCode = new Property(16, String.class, "postCode", false, "POST_CODE");
	}

	public CompanyDao(DaoConfig config) {
		super(config);
	}
	
	public CompanyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "COMPANY", so
		// calling it on a database that already has the table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// KEY is TEXT PRIMARY KEY NOT NULL, so an insert whose key is left unbound fails. Every
		// other column is plain TEXT and accepts NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"COMPANY\" (" + //
				"\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
				"\"ID\" TEXT," + // 1: id
				"\"USER_ID\" TEXT," + // 2: userId
				"\"EMP_ID\" TEXT," + // 3: empId
				"\"NAME\" TEXT," + // 4: name
				"\"SIMPLE_NAME\" TEXT," + // 5: simpleName
				"\"CODE\" TEXT," + // 6: code
				"\"INDUSTRY_NAME\" TEXT," + // 7: industryName
				"\"CONTACT\" TEXT," + // 8: contact
				"\"CONTACTS_TEL\" TEXT," + // 9: contactsTel
				"\"CONTACTS_EMAIL\" TEXT," + // 10: contactsEmail
				"\"SITE\" TEXT," + // 11: site
				"\"PROVINCE\" TEXT," + // 12: province
				"\"CITY\" TEXT," + // 13: city
				"\"DISTRICT\" TEXT," + // 14: district
				"\"ADDRESS\" TEXT," + // 15: address
				"\"POST_CODE\" TEXT);"); // 16: postCode
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Company entity) {
		// Clearing first matters because the same statement may be reused. A field that is null in
		// this entity is simply not bound, so without the clear it would keep the previous
		// entity's value instead of becoming NULL.
		stmt.clearBindings();
 
		// Parameter indexes are 1-based, one above the Properties ordinal: key is ordinal 0 and
		// parameter 1, and postCode is ordinal 16 and parameter 17.
		String key = entity.getKey();
		if (key != null) {
			stmt.bindString(1, key);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(3, userId);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(4, empId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String simpleName = entity.getSimpleName();
		if (simpleName != null) {
			stmt.bindString(6, simpleName);
		}
 
		String code = entity.getCode();
		if (code != null) {
			stmt.bindString(7, code);
		}
 
		String industryName = entity.getIndustryName();
		if (industryName != null) {
			stmt.bindString(8, industryName);
		}
 
		String contact = entity.getContact();
		if (contact != null) {
			stmt.bindString(9, contact);
		}
 
		String contactsTel = entity.getContactsTel();
		if (contactsTel != null) {
			stmt.bindString(10, contactsTel);
		}
 
		String contactsEmail = entity.getContactsEmail();
		if (contactsEmail != null) {
			stmt.bindString(11, contactsEmail);
		}
 
		String site = entity.getSite();
		if (site != null) {
			stmt.bindString(12, site);
		}
 
		String province = entity.getProvince();
		if (province != null) {
			stmt.bindString(13, province);
		}
 
		String city = entity.getCity();
		if (city != null) {
			stmt.bindString(14, city);
		}
 
		String district = entity.getDistrict();
		if (district != null) {
			stmt.bindString(15, district);
		}
 
		String address = entity.getAddress();
		if (address != null) {
			stmt.bindString(16, address);
		}
 
		String postCode = entity.getPostCode();
		if (postCode != null) {
			stmt.bindString(17, postCode);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Company entity) {
		// Binds the same fields as the DatabaseStatement overload, but on Android's
		// SQLiteStatement directly. Both must bind the same field to the same index, or rows
		// written through one path would differ from those written through the other.
		stmt.clearBindings();
 
		String key = entity.getKey();
		if (key != null) {
			stmt.bindString(1, key);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(3, userId);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(4, empId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String simpleName = entity.getSimpleName();
		if (simpleName != null) {
			stmt.bindString(6, simpleName);
		}
 
		String code = entity.getCode();
		if (code != null) {
			stmt.bindString(7, code);
		}
 
		String industryName = entity.getIndustryName();
		if (industryName != null) {
			stmt.bindString(8, industryName);
		}
 
		String contact = entity.getContact();
		if (contact != null) {
			stmt.bindString(9, contact);
		}
 
		String contactsTel = entity.getContactsTel();
		if (contactsTel != null) {
			stmt.bindString(10, contactsTel);
		}
 
		String contactsEmail = entity.getContactsEmail();
		if (contactsEmail != null) {
			stmt.bindString(11, contactsEmail);
		}
 
		String site = entity.getSite();
		if (site != null) {
			stmt.bindString(12, site);
		}
 
		String province = entity.getProvince();
		if (province != null) {
			stmt.bindString(13, province);
		}
 
		String city = entity.getCity();
		if (city != null) {
			stmt.bindString(14, city);
		}
 
		String district = entity.getDistrict();
		if (district != null) {
			stmt.bindString(15, district);
		}
 
		String address = entity.getAddress();
		if (address != null) {
			stmt.bindString(16, address);
		}
 
		String postCode = entity.getPostCode();
		if (postCode != null) {
			stmt.bindString(17, postCode);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, so with offset 0 the key
		// is column 0. A NULL key comes back as null rather than through getString.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Company readEntity(Cursor cursor, int offset) {
		// Constructor arguments go in column order, offset + 0 through offset + 16. With offset 5,
		// for example, name is read from column 9 and postCode from column 21. Each NULL column
		// becomes a null field.
		Company entity = new Company( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // empId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // simpleName
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // code
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // industryName
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contact
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contactsTel
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contactsEmail
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // site
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // province
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // district
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // address
			cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // postCode
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Company entity, int offset) {
		// Refills an existing instance instead of creating one, using the same column positions as
		// the constructor-based readEntity. Every setter is called, so a NULL column overwrites
		// any earlier value with null.
		entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setEmpId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSimpleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setIndustryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setContact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setContactsTel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setContactsEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSite(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setProvince(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setDistrict(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setPostCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Company entity, long rowId) {
		// The rowId from SQLite is ignored and the entity's own key is returned, since the key is
		// the KEY text column, not the row id.
		return entity.getKey();
	}
	
	@Override
	public String getKey(Company entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getKey();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Company entity) {
		// Unlike getKey, this dereferences entity without a check, so it must be called with a
		// non-null entity. A Company with a null key reports false.
		return entity.getKey() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that existing Company instances may be updated in
		// place, which the three-argument readEntity supports.
		return true;
	}
	
}
