package cn.valsaria.tools.dialog.type;

public final class SearchItem2 {
   public final app.contact.XmlNode node;
   public final String path;

   public SearchItem2(app.contact.XmlNode node, String path) {
      this.node = node;
      this.path = path;
   }

   @Override
   public String toString() {
      return "SearchItem(node=" + this.node + ", path=" + this.path + ")";
   }

   @Override
   public int hashCode() {
      int result = this.node.hashCode() * 31;
      return this.path.hashCode() + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SearchItem2) {
            SearchItem2 item = (SearchItem2) other;
            if (runtime.Checks.areEqual(this.node, item.node) && runtime.Checks.areEqual(this.path, item.path)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
