package query;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/** greenDAO's {@code property.eq(value)} condition. */
public class QueryCondition extends WhereCondition.PropertyCondition {
    public QueryCondition(Property property, Object value) {
        super(property, "=?", value);
    }
}
