package cn.valsaria.tools.dialog.type;

public final class ActionItem {
   public final String text;
   public final int color;
   public final b3.a_2 onClick;

   public ActionItem(String text, int color, b3.a_2 onClick) {
      super();
      this.text = text;
      this.color = color;
      this.onClick = onClick;
   }

   @Override
   public String toString() {
      return "ActionItem(text=" + this.text + ", color=" + this.color + ", onClick=" + this.onClick + ")";
   }

   @Override
   public int hashCode() {
      int result = this.text.hashCode() * 31;
      result = c3.h.a(this.color, result, 31);
      return this.onClick.hashCode() + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionItem) {
            ActionItem item = (ActionItem) other;
            if (c3.j_2.a(this.text, item.text) && this.color == item.color && c3.j_2.a(this.onClick, item.onClick)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
